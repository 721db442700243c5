package com.zentavo.app;

public final class R {
    private R() {}

    public static final class drawable {
        // 底部导航图标
        public static int ic_nav_home = 2131165344;
        public static int ic_nav_wallpaper = 2131165347;
        public static int ic_nav_lab = 2131165345;
        public static int ic_nav_me = 2131165346;
        public static int ic_nav_empty = 2131165343;
        // 启动图标
        public static int ic_launcher = 2131165332;
        public static int ic_launcher_foreground = 2131165333;
        public static int ic_launcher_full = 2131165334;
        // 其他图标与背景
        public static int ic_back = 2131165319;
        public static int ic_back_dark = 2131165320;
        public static int ic_favorite_border = 2131165329;
        public static int ic_favorite_filled = 2131165330;
        public static int ic_more = 2131165338;
        public static int ic_share = 2131165349;
        public static int progress_horizontal = 2131165423;
        public static int splash_background = 2131165424;

        private drawable() {}
    }
    
    public static final class color {
        // 底部导航颜色
        public static int bottom_nav_color = 2131034145;
        public static int zentavo_nav_selected = 2131034882;
        public static int zentavo_nav_unselected = 2131034883;
        
        // 界面颜色
        public static int zentavo_accent = 2131034878;
        public static int zentavo_accent_muted = 2131034879;
        public static int zentavo_error = 2131034880;
        public static int zentavo_launcher_bg = 2131034881;
        public static int zentavo_on_primary = 2131034884;
        public static int zentavo_on_surface = 2131034885;
        public static int zentavo_on_surface_secondary = 2131034886;
        public static int zentavo_primary = 2131034887;
        public static int zentavo_primary_dark = 2131034888;
        public static int zentavo_splash_bg = 2131034889;
        public static int zentavo_surface = 2131034890;
        public static int zentavo_surface_dim = 2131034891;

        private color() {}
    }
    
    public static final class dimen {
        // 底部导航尺寸
        public static int bottom_nav_height = 2131099730;
        public static int bottom_nav_icon_size = 2131099731;
        public static int bottom_nav_item_padding_bottom = 2131099732;
        public static int bottom_nav_item_padding_top = 2131099733;
        public static int bottom_nav_text_size = 2131099734;

        private dimen() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;
        public static int main_menu = 2131558401;

        private menu() {}
    }
    
    public static final class id {
        // MainActivity
        public static int webContainer = 2131231242;
        public static int progressBar = 2131231098;
        public static int errorView = 2131230915;
        
        // 底部导航
        public static int bottomNav = 2131230821;
        public static int nav_home = 2131231040;
        public static int nav_wallpaper = 2131231043;
        public static int nav_lab = 2131231041;
        public static int nav_me = 2131231042;
        
        // ErrorView
        public static int errorTitle = 2131230914;
        public static int errorMessage = 2131230913;
        public static int btnReload = 2131230829;
        public static int btnBackHome = 2131230827;
        
        // 关于页
        public static int btnAbout = 2131230826;
        public static int btnPrivacy = 2131230828;
        public static int btnTerms = 2131230830;
        public static int versionText = 2131231231;
        public static int toolbar = 2131231210;

        // 收藏页
        public static int emptyView = 2131230908;
        public static int recyclerView = 2131231104;
        public static int titleText = 2131231207;
        public static int urlText = 2131231229;

        // 菜单项
        public static int action_about = 2131230772;
        public static int action_favorite = 2131230783;
        public static int action_favorites = 2131230784;
        public static int action_share = 2131230791;

        private id() {}
    }
    
    public static final class layout {
        public static int activity_main = 2131427358;
        public static int activity_splash = 2131427359;
        public static int activity_about = 2131427356;
        public static int activity_favorites = 2131427357;
        public static int item_favorite = 2131427378;
        public static int view_error = 2131427440;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {}
    }
    
    public static final class string {
        public static int app_name = 2131755041;
        public static int error_title = 2131755067;
        public static int error_message = 2131755062;
        public static int action_reload = 2131755039;
        public static int action_back_home = 2131755038;
        public static int press_back_again_to_exit = 2131755192;
        public static int about_app_desc = 2131755035;
        public static int about_title = 2131755036;
        public static int about_version = 2131755037;
        public static int error_no_network = 2131755063;
        public static int error_server = 2131755064;
        public static int error_ssl = 2131755065;
        public static int error_timeout = 2131755066;
        public static int favorite_added = 2131755071;
        public static int favorite_empty = 2131755072;
        public static int favorite_removed = 2131755073;
        public static int favorite_title = 2131755074;
        public static int link_about = 2131755078;
        public static int link_privacy = 2131755079;
        public static int link_terms = 2131755080;
        public static int menu_about = 2131755119;
        public static int menu_favorite = 2131755120;
        public static int menu_favorites = 2131755121;
        public static int menu_more = 2131755122;
        public static int menu_share = 2131755123;
        public static int menu_unfavorite = 2131755124;
        public static int save_image = 2131755193;
        public static int save_image_failed = 2131755194;
        public static int save_image_no_url = 2131755195;
        public static int save_image_permission_denied = 2131755196;
        public static int save_image_success = 2131755197;
        public static int share_default_text = 2131755202;
        public static int splash_slogan = 2131755205;
        public static int tab_home = 2131755207;
        public static int tab_lab = 2131755208;
        public static int tab_me = 2131755209;
        public static int tab_wallpaper = 2131755210;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Zentavo_BottomNav = 2131821064;
        public static int Theme_Zentavo = 2131821173;
        public static int Theme_Zentavo_Splash = 2131821174;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 2131951616;

        private xml() {}
    }
}
