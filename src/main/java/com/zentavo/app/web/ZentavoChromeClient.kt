/*
 * Passes the engine's load progress (0 to 100) and the page title, which may be null, on to
 * WebViewCallbacks unchanged.
 */
package com.zentavo.app.web

import android.webkit.WebChromeClient
import android.webkit.WebView

class ZentavoChromeClient(private val callbacks: WebViewCallbacks) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        callbacks.onProgressChanged(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        callbacks.onReceivedTitle(title)
    }
}
