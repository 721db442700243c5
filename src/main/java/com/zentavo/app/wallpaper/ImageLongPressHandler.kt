/*
 * Lets users save an image from a WebView by long-pressing it. The listener resolves the image URL
 * against the page URL and asks for confirmation. Confirming calls requestSave, which on API 28
 * and lower may first request storage permission; the host must pass the launcher's result to
 * onPermissionResult. saveImage checks the network, downloads on the IO dispatcher, stores the
 * bytes through ImageSaveUtils and shows the outcome in a toast. The WebView is fetched from the
 * provider on each use, never kept.
 */
package com.zentavo.app.wallpaper

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zentavo.app.R
import com.zentavo.app.utils.NetworkUtils
import com.zentavo.app.utils.ToastUtils
import com.zentavo.app.utils.UrlUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageLongPressHandler(
    private val webViewProvider: () -> WebView,
    private val scope: CoroutineScope,
    private val permissionLauncher: ActivityResultLauncher<String>
) {
    /**
     * Set only while a permission request is outstanding. A second request before the result
     * arrives overwrites it.
     */
    private var pendingImageUrl: String? = null

    fun attach() {
        webViewProvider().setOnLongClickListener {
            val result = webViewProvider().hitTestResult
            val isImage = result.type == WebView.HitTestResult.IMAGE_TYPE ||
                result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
            // Returning false leaves non-image long presses to the WebView's default handling.
            if (!isImage) return@setOnLongClickListener false

            // For image hits, extra holds the image source, which may be relative or
            // protocol-relative.
            val imageUrl = UrlUtils.resolveImageUrl(webViewProvider().url, result.extra)
            if (imageUrl.isNullOrBlank()) {
                ToastUtils.show(webViewProvider().context, webViewProvider().context.getString(R.string.save_image_no_url))
                // The press is still consumed, so the WebView takes no default action on it.
                return@setOnLongClickListener true
            }

            showSaveDialog(imageUrl)
            true
        }
    }

    fun onPermissionResult(isGranted: Boolean) {
        val imageUrl = pendingImageUrl
        // Cleared before acting, so a later permission result cannot save the same URL again.
        pendingImageUrl = null
        if (isGranted && !imageUrl.isNullOrBlank()) {
            saveImage(imageUrl)
        } else if (!isGranted) {
            ToastUtils.show(webViewProvider().context, webViewProvider().context.getString(R.string.save_image_permission_denied))
        }
    }

    private fun showSaveDialog(imageUrl: String) {
        MaterialAlertDialogBuilder(webViewProvider().context)
            .setTitle(R.string.save_image)
            .setMessage(imageUrl)
            .setPositiveButton(R.string.save_image) { _, _ -> requestSave(imageUrl) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun requestSave(imageUrl: String) {
        // Permission is checked only up to API 28 (P); newer versions save directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            val granted = ContextCompat.checkSelfPermission(webViewProvider().context, permission) ==
                PackageManager.PERMISSION_GRANTED
            if (granted) {
                saveImage(imageUrl)
            } else {
                pendingImageUrl = imageUrl
                permissionLauncher.launch(permission)
            }
            return
        }

        saveImage(imageUrl)
    }

    private fun saveImage(imageUrl: String) {
        val context = webViewProvider().context
        // The network check runs on the caller's thread before any coroutine starts, so an offline
        // device never reaches the download.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, context.getString(R.string.error_no_network))
            return
        }

        scope.launch {
            val bytes = withContext(Dispatchers.IO) { ImageDownloader.downloadBytes(imageUrl) }
            // An empty body counts as a failure, just like a failed download.
            if (bytes == null || bytes.isEmpty()) {
                ToastUtils.show(context, context.getString(R.string.save_image_failed))
                return@launch
            }

            // Name carries a timestamp to the second, e.g. "zentavo_yyyyMMdd_HHmmss".
            val fileName = "zentavo_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}"
            // The write also runs on the IO dispatcher. Toasts run on the scope's own dispatcher.
            val success = withContext(Dispatchers.IO) {
                ImageSaveUtils.saveImage(context.applicationContext, bytes, fileName)
            }
            ToastUtils.show(context, context.getString(if (success) R.string.save_image_success else R.string.save_image_failed))
        }
    }
}
