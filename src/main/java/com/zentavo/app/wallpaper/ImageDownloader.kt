/*
 * Reads an image URL's whole body with a GET that follows redirects. Any failure yields null,
 * including a non-HTTP URL, a timeout or an error status that makes inputStream throw.
 */
package com.zentavo.app.wallpaper

import java.net.HttpURLConnection
import java.net.URL

object ImageDownloader {
    fun downloadBytes(imageUrl: String): ByteArray? {
        return runCatching {
            val connection = (URL(imageUrl).openConnection() as HttpURLConnection).apply {
                connectTimeout = 15000
                readTimeout = 20000
                instanceFollowRedirects = true
                requestMethod = "GET"
            }
            connection.inputStream.use { it.readBytes() }
        }.getOrNull()
    }
}
