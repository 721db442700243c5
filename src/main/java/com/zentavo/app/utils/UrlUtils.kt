/*
 * Trims URL strings, extracts lowercase hosts for checks against AppConfig.ALLOWED_HOSTS, and
 * makes image references absolute. isAllowedInApp needs an exact host match, while isSameOrigin
 * also accepts subdomains.
 */
package com.zentavo.app.utils

import android.net.Uri
import com.zentavo.app.config.AppConfig
import java.net.URL

object UrlUtils {
    fun normalize(url: String?): String? = url?.trim()?.takeIf { it.isNotBlank() }

    fun hostOf(url: String?): String? {
        val trimmed = normalize(url) ?: return null
        // Parse failures become null, as does a string with no authority part.
        return runCatching { Uri.parse(trimmed).host?.lowercase() }.getOrNull()
    }

    fun isAllowedInApp(url: String?): Boolean {
        val host = hostOf(url) ?: return false
        return AppConfig.ALLOWED_HOSTS.contains(host)
    }

    fun isSameOrigin(url: String?): Boolean {
        val host = hostOf(url) ?: return false
        return AppConfig.ALLOWED_HOSTS.any { allowed ->
            host == allowed || host.endsWith(".$allowed")
        }
    }

    fun resolveImageUrl(baseUrl: String?, imageUrl: String?): String? {
        val raw = normalize(imageUrl) ?: return null
        return when {
            raw.startsWith("http://") || raw.startsWith("https://") -> raw
            raw.startsWith("//") -> "https:$raw"
            else -> {
                val base = normalize(baseUrl) ?: "https://portal.example"
                runCatching { URL(URL(base), raw).toString() }.getOrNull()
            }
        }
    }
}
