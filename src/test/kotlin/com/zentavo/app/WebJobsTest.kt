/*
 * Tests how MainActivity handles its WebView. It covers tab taps and the highlight, tablet and TV
 * layouts, progress, error screens, offline start, the back order, URLs passed in intents, link
 * routing and the page's share call. Most tests stand in for the engine. They call the app's
 * WebViewClient and chrome client by hand and check the views the activity updates in response.
 */
package com.zentavo.app

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zentavo.app.config.AppConfig
import com.zentavo.app.web.ZentavoJsBridge
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebJobsTest {
    private val MainActivity.bottomNav get() = findViewById<BottomNavigationView>(R.id.bottomNav)
    private val MainActivity.errorShown get() = findViewById<View>(R.id.errorView).visibility == View.VISIBLE
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * A fixed WebResourceError carrying the code under test; its description is always "failed".
     */
    private fun error(code: Int) = object : WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription() = "failed"
    }
    /**
     * An HTTP response with the given status, the reason "Error", and no headers or body.
     */
    private fun httpError(status: Int) = WebResourceResponse("text/html", "utf-8", status, "Error", null, null)

    @Test
    fun tappingATabLoadsItsPageAndAPageChangeOnlyMovesTheHighlight() {
        val activity = startApp().get()
        // A tab tap loads that tab's page and selects the tab.
        activity.tap(R.id.nav_lab)
        assertEquals(AppConfig.LAB_URL, activity.webView.url)
        assertEquals(R.id.nav_lab, activity.bottomNav.selectedItemId)

        // A page started under /wallpapers moves the highlight to the wallpaper tab without
        // loading anything.
        activity.client.onPageStarted(activity.webView, "${AppConfig.BASE_URL}/wallpapers/42", null)
        assertEquals(R.id.nav_wallpaper, activity.bottomNav.selectedItemId)
        activity.client.onPageFinished(activity.webView, AppConfig.LOGIN_URL)
        assertEquals(R.id.nav_me, activity.bottomNav.selectedItemId)
        // The login URL selects the me tab, but the loaded URL stays Lab: page events only move
        // the highlight.
        assertEquals(AppConfig.LAB_URL, activity.webView.url)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun aTabletHasNoBottomBarAndThePageFillsTheScreen() {
        val activity = startApp().get()
        assertEquals(View.GONE, activity.bottomNav.visibility)
        assertEquals(AppConfig.HOME_URL, activity.webView.url)
        val container = activity.findViewById<View>(R.id.webContainer)
        // On a sw600dp screen there is no bar below, so the container is tied to the parent's
        // bottom and reaches it.
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, (container.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom)
        assertEquals((container.parent as View).height, container.bottom)
    }

    @Test
    fun aTelevisionHasNoBottomBarAndFlippingTheFormFactorRecreatesTheActivity() {
        val controller = startApp()
        val phone = controller.get()
        // Adding the television qualifier and reporting a configuration change makes the
        // controller recreate the activity; idling runs the pending recreation.
        RuntimeEnvironment.setQualifiers("+television")
        controller.configurationChange(Configuration(phone.resources.configuration))
        ShadowLooper.idleMainLooper()
        // A new instance shows the activity was recreated, and the new one hides the bottom bar.
        assertNotSame(phone, controller.get())
        assertEquals(View.GONE, controller.get().bottomNav.visibility)
    }

    @Test
    fun progressShowsOnlyWhileLoading() {
        val activity = startApp().get()
        val chrome = shadowOf(activity.webView).webChromeClient
        val progressBar = activity.findViewById<ProgressBar>(R.id.progressBar)
        // Progress 40 shows the bar at 40, and 100 hides it.
        chrome.onProgressChanged(activity.webView, 40)
        assertEquals(View.VISIBLE, progressBar.visibility)
        assertEquals(40, progressBar.progress)
        chrome.onProgressChanged(activity.webView, 100)
        assertEquals(View.GONE, progressBar.visibility)
    }

    @Test
    fun eachMainFrameErrorShowsItsOwnMessageUnderTheSharedTitle() {
        val activity = startApp().get()
        val webView = activity.webView
        // Each engine code maps to its own message; ERROR_UNKNOWN falls to the general one.
        val cases = listOf(
            WebViewClient.ERROR_HOST_LOOKUP to R.string.error_no_network,
            WebViewClient.ERROR_TIMEOUT to R.string.error_timeout,
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE to R.string.error_ssl,
            WebViewClient.ERROR_UNKNOWN to R.string.error_message
        )
        for ((code, message) in cases) {
            activity.client.onReceivedError(webView, request(AppConfig.HOME_URL), error(code))
            assertEquals(activity.getString(R.string.error_title), activity.text(R.id.errorTitle))
            assertEquals(activity.getString(message), activity.text(R.id.errorMessage))
            // A new page start hides the error, which the loop needs before the next case.
            activity.client.onPageStarted(webView, AppConfig.HOME_URL, null)
            assertFalse(activity.errorShown)
        }
        // Subresource failures, even an HTTP 500, leave the page alone.
        activity.client.onReceivedError(webView, request("${AppConfig.BASE_URL}/a.png", mainFrame = false), error(WebViewClient.ERROR_UNKNOWN))
        activity.client.onReceivedHttpError(webView, request("${AppConfig.BASE_URL}/a.png", mainFrame = false), httpError(500))
        assertFalse(activity.errorShown)

        // A 503 on the main frame shows the server message.
        activity.client.onReceivedHttpError(webView, request(AppConfig.HOME_URL), httpError(503))
        assertEquals(activity.getString(R.string.error_server), activity.text(R.id.errorMessage))

        var cancelled = false
        // A fake handler that only records whether cancel was called.
        val handler = object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }
        // A null SslError is accepted: the client still cancels, and the SSL message shows.
        activity.client.onReceivedSslError(webView, handler, null)
        assertTrue(cancelled)
        assertEquals(activity.getString(R.string.error_ssl), activity.text(R.id.errorMessage))
    }

    @Test
    fun reloadAndBackHomeButtonsAndOfflineLoading() {
        // Starting offline shows the no-network error without loading anything, so the WebView has
        // no URL.
        setOnline(false)
        val activity = startApp().get()
        assertTrue(activity.errorShown)
        assertNull(activity.webView.url)
        assertEquals(activity.getString(R.string.error_no_network), activity.text(R.id.errorMessage))
        // Reloading while still offline keeps the error.
        activity.tap(R.id.btnReload)
        assertTrue(activity.errorShown)

        setOnline(true)
        // Back online with no page loaded yet, reload opens the home page.
        activity.tap(R.id.btnReload)
        assertFalse(activity.errorShown)
        assertEquals(AppConfig.HOME_URL, activity.webView.url)

        activity.tap(R.id.nav_me)
        activity.client.onReceivedError(activity.webView, request(AppConfig.ME_URL), error(WebViewClient.ERROR_TIMEOUT))
        activity.tap(R.id.btnReload)
        // Once a page is loaded, reload calls WebView.reload, which the shadow counts once.
        assertEquals(1, shadowOf(activity.webView).reloadInvocations)
        activity.client.onReceivedHttpError(activity.webView, request(AppConfig.ME_URL), httpError(502))
        // Back home clears the error, loads the home URL and selects the home tab.
        activity.tap(R.id.btnBackHome)
        assertFalse(activity.errorShown)
        assertEquals(AppConfig.HOME_URL, activity.webView.url)
        assertEquals(R.id.nav_home, activity.bottomNav.selectedItemId)

        setOnline(false)
        // Offline, a tab tap shows the no-network error instead of loading.
        activity.tap(R.id.nav_lab)
        assertTrue(activity.errorShown)
        assertEquals(activity.getString(R.string.error_no_network), activity.text(R.id.errorMessage))
    }

    @Test
    @Config(instrumentedPackages = ["com.zentavo.app"]) // lets the test's clock reach MainActivity
    fun backHidesAnErrorThenGoesBackInHistoryThenToHomeThenExitsOnASecondPress() {
        val activity = startApp().get()
        val back = { activity.onBackPressedDispatcher.onBackPressed() }
        activity.tap(R.id.nav_lab)
        activity.client.onReceivedHttpError(activity.webView, request(AppConfig.LAB_URL), httpError(500))
        // With an error showing, back hides it, and the home URL ends up loaded.
        back()
        assertFalse(activity.errorShown)
        assertEquals(AppConfig.HOME_URL, activity.webView.url)

        // Two history entries make canGoBack true, so back steps to Lab.
        shadowOf(activity.webView).pushEntryToHistory(AppConfig.LAB_URL)
        shadowOf(activity.webView).pushEntryToHistory(AppConfig.ME_URL)
        back()
        assertEquals(AppConfig.LAB_URL, activity.webView.url)

        // Reporting Lab as the started page moves the highlight there; the next back returns home
        // with the home tab selected.
        activity.client.onPageStarted(activity.webView, AppConfig.LAB_URL, null)
        back()
        assertEquals(AppConfig.HOME_URL, activity.webView.url)
        assertEquals(R.id.nav_home, activity.bottomNav.selectedItemId)

        // After ten seconds no earlier press counts, so the first back at home only shows the exit
        // hint.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        back()
        assertEquals(activity.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        // A press 2100 ms later is outside the exit window, so the activity stays and that press
        // starts a new window. A press 1500 ms after it finishes the activity, which puts the
        // window somewhere between 1.5 and 2.1 seconds.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2100))
        back()
        assertFalse(activity.isFinishing)
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGivenUrlOpensInOnCreateAndInOnNewIntentWithTheHighlightFollowing() {
        // The start intent carries a products URL in EXTRA_URL; onCreate loads it and highlights
        // the Lab tab for it.
        val start = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_URL, "${AppConfig.BASE_URL}/products/7")
        val controller = Robolectric.buildActivity(MainActivity::class.java, start).setup()
        val activity = controller.get()
        assertEquals("${AppConfig.BASE_URL}/products/7", activity.webView.url)
        assertEquals(R.id.nav_lab, activity.bottomNav.selectedItemId)

        // A later intent to the running activity loads the subscription URL and moves the
        // highlight to the me tab.
        controller.newIntent(Intent(activity, MainActivity::class.java).putExtra(MainActivity.EXTRA_URL, AppConfig.SUBSCRIPTION_URL))
        assertEquals(AppConfig.SUBSCRIPTION_URL, activity.webView.url)
        assertEquals(R.id.nav_me, activity.bottomNav.selectedItemId)
    }

    @Test
    fun allowedLinksStayAndOtherHostsOpenOutside() {
        val activity = startApp().get()
        // An allowed host stays in the WebView and starts nothing.
        assertFalse(activity.client.shouldOverrideUrlLoading(activity.webView, request("https://tools.webapp.example/x")))
        assertNull(shadowOf(activity).nextStartedActivity)
        // Another host is consumed and passed to an ACTION_VIEW intent carrying the same URL.
        assertTrue(activity.client.shouldOverrideUrlLoading(activity.webView, request("https://other.example/page")))
        val outside = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://other.example/page", outside.dataString)
    }

    @Test
    fun thePagesShareCallOpensAChooserEndingWithThePageUrl() {
        val activity = startApp().get()
        shadowOf(activity.webView).webChromeClient.onReceivedTitle(activity.webView, "Spring wallpapers")
        // The bridge is fetched by the name the page sees.
        val bridge = shadowOf(activity.webView).getJavascriptInterface("ZentavoBridge") as ZentavoJsBridge
        // Calling share from a separate thread mirrors a WebView thread. Joining and then idling
        // the main looper runs the share that was posted.
        val caller = Thread { bridge.share() }
        caller.start()
        caller.join()
        ShadowLooper.idleMainLooper()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
        // The shared text is the default text, the page title and the home URL, joined by
        // newlines.
        assertEquals("${activity.getString(R.string.share_default_text)}\nSpring wallpapers\n${AppConfig.HOME_URL}", text)
    }

    @Test
    fun nothingIsSharedWithoutAPage() {
        // Started offline, no page loads, so a share request starts nothing.
        setOnline(false)
        val activity = startApp().get()
        (shadowOf(activity.webView).getJavascriptInterface("ZentavoBridge") as ZentavoJsBridge).share()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
