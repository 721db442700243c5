/*
 * Maps each bottom tab to its start page and, in reverse, maps a loaded page address back to its
 * tab by looking only at the URI path.
 */
package com.zentavo.app.config

import android.net.Uri
import com.zentavo.app.navigation.AppTab

object RouteConfig {
    fun urlForTab(tab: AppTab): String {
        return when (tab) {
            AppTab.HOME -> AppConfig.HOME_URL
            AppTab.LAB -> AppConfig.LAB_URL
            AppTab.WALLPAPER -> AppConfig.WALLPAPER_URL
            AppTab.ME -> AppConfig.ME_URL
        }
    }

    /**
     * Host and query are ignored, so a matching path on any host picks a tab; login and register
     * pages count as the ME tab, and blank input or an unmatched path gives null.
     */
    fun tabForUrl(url: String?): AppTab? {
        if (url.isNullOrBlank()) return null
        val path = pathOf(url) ?: return null
        return when {
            isHomePath(path) -> AppTab.HOME
            path.startsWith("/products") -> AppTab.LAB
            path.startsWith("/wallpapers") -> AppTab.WALLPAPER
            path.startsWith("/profile") || path.startsWith("/login") || path.startsWith("/register") -> AppTab.ME
            else -> null
        }
    }

    private fun pathOf(url: String): String? {
        return runCatching {
            val path = Uri.parse(url.trim()).path.orEmpty()
            // A URL with no path is treated as the root, so it maps to HOME.
            path.ifEmpty { "/" }
        }.getOrNull()
    }

    private fun isHomePath(path: String): Boolean {
        return path.isEmpty() || path == "/" || path == "/home"
    }
}
