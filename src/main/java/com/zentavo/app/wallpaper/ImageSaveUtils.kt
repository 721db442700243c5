/*
 * Writes image bytes into the shared Pictures collection. The MIME type and file extension come
 * from the bytes' leading signature, not from the caller's name.
 */
package com.zentavo.app.wallpaper

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object ImageSaveUtils {
    /**
     * Stores the image in the device's pictures: through MediaStore on Android 10 and up, in the
     * public Pictures folder below that. Returns whether it was stored.
     */
    fun saveImage(context: Context, bytes: ByteArray, fileName: String): Boolean {
        // The extension follows the content, so fileName "zentavo_x" with PNG bytes becomes
        // "zentavo_x.png".
        val (mimeType, extension) = imageTypeOf(bytes)
        val displayName = "$fileName.$extension"
        // Any exception in this block makes the call return false, including a failed file write
        // below Android 10. runCatching is inline, so each inner return false leaves saveImage
        // directly.
        return runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    // IS_PENDING 1 hides the row from other apps until the update below sets it
                    // back to 0, after the bytes are written.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
                val written = runCatching {
                    // A null stream throws on the !! and is handled like a failed write.
                    resolver.openOutputStream(uri)!!.use { it.write(bytes) }
                }.isSuccess
                if (!written) {
                    // Removes the pending row so no empty entry is left behind.
                    resolver.delete(uri, null, null)
                    return false
                }
                resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
            } else {
                @Suppress("DEPRECATION")
                val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                folder.mkdirs()
                File(folder, displayName).writeBytes(bytes)
            }
            true
        }.getOrDefault(false)
    }

    private fun imageTypeOf(bytes: ByteArray): Pair<String, String> {
        // Masking with 0xFF turns a signed byte back into 0 to 255, so 0x89 stored as -119
        // compares as 137. Input shorter than the prefix never matches.
        fun startsWith(vararg prefix: Int) = bytes.size >= prefix.size &&
            prefix.indices.all { bytes[it].toInt() and 0xFF == prefix[it] }
        return when {
            startsWith(0x89, 0x50, 0x4E, 0x47) -> "image/png" to "png"
            startsWith(0x47, 0x49, 0x46) -> "image/gif" to "gif"
            // The size check has to come before the String call, which throws for fewer than 12
            // bytes. Anything unmatched, including an empty array, is treated as JPEG.
            startsWith(0x52, 0x49, 0x46, 0x46) && bytes.size >= 12 &&
                String(bytes, 8, 4, Charsets.US_ASCII) == "WEBP" -> "image/webp" to "webp"
            else -> "image/jpeg" to "jpg"
        }
    }
}
