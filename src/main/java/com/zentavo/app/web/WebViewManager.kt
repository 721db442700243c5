/*
 * Call setup before loadUrl, so the first load already reports to the app's clients. After destroy
 * the instance can't be reused, because its WebView is gone.
 */
package com.zentavo.app.web

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

/**
 * Makes the page's WebView inside the container and passes navigation calls on to it.
 */
class WebViewManager(
    context: Context,
    container: ViewGroup,
    @Suppress("unused") private val showBottomNav: Boolean
) {
    val webView: WebView = WebView(context)

    init {
        // MATCH_PARENT in both directions makes the page fill the container.
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun setup(webViewClient: ZentavoWebViewClient, chromeClient: ZentavoChromeClient, jsBridge: ZentavoJsBridge) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = webViewClient
        webView.webChromeClient = chromeClient
        // The page reaches the bridge as ZentavoBridge, and tests look it up by this exact name.
        webView.addJavascriptInterface(jsBridge, "ZentavoBridge")
    }

    fun loadUrl(url: String) = webView.loadUrl(url)

    fun reload() = webView.reload()

    fun canGoBack(): Boolean = webView.canGoBack()

    fun goBack() = webView.goBack()

    fun currentUrl(): String? = webView.url

    fun destroy() {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }
}
