/*
 * Ties each tab to a menu item id; fromMenuId returns the first tab with that id, or null when
 * none matches.
 */
package com.zentavo.app.navigation

import com.zentavo.app.R

enum class AppTab(val menuId: Int) {
    HOME(R.id.nav_home),
    LAB(R.id.nav_lab),
    WALLPAPER(R.id.nav_wallpaper),
    ME(R.id.nav_me);

    companion object {
        fun fromMenuId(menuId: Int): AppTab? = entries.firstOrNull { it.menuId == menuId }
    }
}
