/*
 * Checks the first screen after the splash: the home page is loaded, the home tab is selected, and
 * the toolbar shows the app title.
 */
package com.zentavo.app

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zentavo.app.config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashStartsMainActivityOnTheHomePage() {
        // startApp has already asserted that the splash went to MainActivity.
        val activity = startApp().get()
        assertEquals(AppConfig.HOME_URL, activity.webView.url)
        assertEquals(R.id.nav_home, activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals("Zentavo", activity.supportActionBar!!.title)
    }
}
