package com.zentavo.app

import android.webkit.WebView
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app as Android's launcher does: SplashActivity, then the activity it starts. */
fun startApp(): ActivityController<MainActivity> {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
    val next = shadowOf(splash.get()).nextStartedActivity
    assertEquals(MainActivity::class.java.name, next.component?.className)
    return Robolectric.buildActivity(MainActivity::class.java, next).setup()
}

val MainActivity.webView: WebView
    get() = findViewById<FrameLayout>(R.id.webContainer).getChildAt(0) as WebView
