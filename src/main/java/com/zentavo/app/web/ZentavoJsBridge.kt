package com.zentavo.app.web

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * Added to the page as window.ZentavoBridge. The page calls it on a WebView thread, so each call
 * is handed on to the main thread.
 */
class ZentavoJsBridge(private val onShareRequested: () -> Unit) {
    /**
     * Bound to the main looper, so onShareRequested always runs on the main thread, whichever
     * thread calls share.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun share() {
        mainHandler.post { onShareRequested() }
    }
}
