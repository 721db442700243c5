/*
 * Decides which links stay in the WebView and turns engine events into WebViewCallbacks calls.
 * Only main-frame failures become errors, so a broken image or script doesn't replace the page.
 */
package com.zentavo.app.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zentavo.app.utils.UrlUtils

class ZentavoWebViewClient(
    private val context: Context,
    private val callbacks: WebViewCallbacks
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Returning false lets the WebView load the link itself.
        if (UrlUtils.isAllowedInApp(url)) return false
        // Links to other hosts open outside the app.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        // If no app can open the link, the failure is swallowed, but the link still counts as
        // handled, so nothing loads.
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        callbacks.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        callbacks.onPageFinished(url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
        if (!request.isForMainFrame) return
        val type = when (error.errorCode) {
            // Host lookup and connect failures both read as no network. Any code not listed here,
            // such as ERROR_UNKNOWN, falls to GENERIC.
            ERROR_HOST_LOOKUP, ERROR_CONNECT -> WebErrorType.NO_NETWORK
            ERROR_TIMEOUT -> WebErrorType.TIMEOUT
            ERROR_FAILED_SSL_HANDSHAKE -> WebErrorType.SSL
            else -> WebErrorType.GENERIC
        }
        callbacks.onMainFrameError(type, error.description?.toString())
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (!request.isForMainFrame) return
        // Only 5xx counts as a server error: 503 gives SERVER, 404 gives GENERIC.
        val type = if (errorResponse.statusCode in 500..599) WebErrorType.SERVER else WebErrorType.GENERIC
        callbacks.onMainFrameError(type, errorResponse.reasonPhrase)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        // Cancelling refuses the page instead of going on past the bad certificate. The screen is
        // told separately through onSslError.
        handler.cancel()
        callbacks.onSslError()
    }
}
