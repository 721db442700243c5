/*
 * Holds the web app's page addresses as constants built from one base address, plus the set of
 * host names treated as allowed.
 */
package com.zentavo.app.config

object AppConfig {
    const val BASE_URL: String = "https://webapp.example"
    const val HOME_URL: String = "$BASE_URL/home"

    // Bottom Tab 约定：
    // - LAB 对应网页 /products
    // - ME 对应网页 /profile
    const val LAB_URL: String = "$BASE_URL/products"
    const val WALLPAPER_URL: String = "$BASE_URL/wallpapers"
    const val ME_URL: String = "$BASE_URL/profile"

    // 常用入口
    const val LOGIN_URL: String = "$BASE_URL/login"
    const val REGISTER_URL: String = "$BASE_URL/register"
    /**
     * Account and subscription entries both open the profile page, with a panel query parameter
     * choosing which section is shown.
     */
    const val ACCOUNT_URL: String = "$BASE_URL/profile?panel=change_password"
    const val SUBSCRIPTION_URL: String = "$BASE_URL/profile?panel=subscription"
    /**
     * Points to the same page as HOME_URL.
     */
    const val ABOUT_URL: String = "$BASE_URL/home"
    const val PRIVACY_URL: String = "$BASE_URL/privacy"
    const val TERMS_URL: String = "$BASE_URL/terms"

    // 允许的域名白名单
    val ALLOWED_HOSTS: Set<String> = setOf("webapp.example", "www.webapp.example", "tools.webapp.example")
}
