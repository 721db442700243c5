package com.zentavo.app.web

/**
 * What the WebView's clients report to the screen that shows it.
 */
interface WebViewCallbacks {
    fun onPageStarted(url: String?)
    fun onPageFinished(url: String?)
    fun onReceivedTitle(title: String?)
    fun onProgressChanged(progress: Int)
    /**
     * Called only for main-frame requests; subresource failures never reach it.
     */
    fun onMainFrameError(errorType: WebErrorType, description: String?)
    fun onSslError()
}
