/*
 * Shared Robolectric helpers. They launch the app through its splash screen, reach the WebView and
 * its client, fake the network state, and build requests for driving the client by hand.
 */
package com.zentavo.app

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo

/** Starts the app as Android's launcher does: SplashActivity, then the activity it starts. */
fun startApp(): ActivityController<MainActivity> {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
    // nextStartedActivity hands over the intent the splash started, and the assertion fails if it
    // doesn't target MainActivity.
    val next = shadowOf(splash.get()).nextStartedActivity
    assertEquals(MainActivity::class.java.name, next.component?.className)
    // Building from that same intent keeps any extras the splash attached.
    return Robolectric.buildActivity(MainActivity::class.java, next).setup()
}

/**
 * Takes the container's first child, where WebViewManager adds the WebView in an empty container.
 */
val MainActivity.webView: WebView
    get() = findViewById<FrameLayout>(R.id.webContainer).getChildAt(0) as WebView

/** The WebViewClient that the app set on its WebView, to drive as the engine would. */
val MainActivity.client: WebViewClient
    get() = shadowOf(webView).webViewClient

/** The phone's part: a connected Wi-Fi network, or none. */
@Suppress("DEPRECATION")
fun setOnline(online: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val wifi = ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
    )
    // A null active network makes NetworkUtils.isNetworkAvailable return false.
    shadowOf(connectivity).setActiveNetworkInfo(if (online) wifi else null)
}

/**
 * mainFrame defaults to true, so errors built from it pass the client's isForMainFrame check. Pass
 * false to test subresource failures.
 */
fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
