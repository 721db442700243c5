/*
 * Exercises the options menu: sharing, marking and listing favourites, and the About screen.
 * Screens that the activity starts are followed by hand. open builds the started screen, and
 * reopen hands its intent back to the running MainActivity. Each test therefore walks the same
 * path between screens that a user would.
 */
package com.zentavo.app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zentavo.app.config.AppConfig
import com.zentavo.app.favorites.FavoriteActivity
import com.zentavo.app.ui.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuJobsTest {
    private fun MainActivity.menuTitle(id: Int): String {
        // Idling first lets a pending menu refresh run, so the title that is read is current.
        ShadowLooper.idleMainLooper()
        return shadowOf(this).optionsMenu.findItem(id).title.toString()
    }

    /** Follows the intent that [from] started, as Android would, to a new screen of that class. */
    private fun <T : android.app.Activity> open(from: android.app.Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Hands the intent that [from] started to the running MainActivity (CLEAR_TOP, SINGLE_TOP). */
    private fun reopen(from: android.app.Activity, main: ActivityController<MainActivity>) {
        val intent = shadowOf(from).nextStartedActivity
        // Masking keeps other flags out of the comparison; both CLEAR_TOP and SINGLE_TOP must be
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        // newIntent delivers the intent to the existing MainActivity instead of creating a second
        // one.
        main.newIntent(intent)
    }

    private fun clickBackArrow(activity: android.app.Activity) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareFromTheMenuOpensAChooserWithThePage() {
        val activity = startApp().get()
        // The reported title becomes the share subject.
        shadowOf(activity.webView).webChromeClient.onReceivedTitle(activity.webView, "Home page")
        shadowOf(activity).clickMenuItem(R.id.action_share)
        // The chooser carries the real share intent in EXTRA_INTENT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Home page", shared.getStringExtra(Intent.EXTRA_SUBJECT))
        // Only the end of the text is checked here: the title and then the home URL, each after a
        // newline.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\nHome page\n${AppConfig.HOME_URL}"))
    }

    @Test
    fun favouritesAreMarkedListedNewestFirstAndOpened() {
        val main = startApp()
        val activity = main.get()
        shadowOf(activity).clickMenuItem(R.id.action_favorites)
        val empty = open(activity, FavoriteActivity::class.java)
        // With no favourites, the empty view is visible and shows its message.
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(empty.getString(R.string.favorite_empty), empty.findViewById<TextView>(R.id.emptyView).text)
        clickBackArrow(empty)

        assertEquals(activity.getString(R.string.menu_favorite), activity.menuTitle(R.id.action_favorite))
        shadowOf(activity).clickMenuItem(R.id.action_favorite)
        // Favouriting the home page shows the added toast and switches the menu title to
        // unfavourite.
        assertEquals(activity.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast())
        assertEquals(activity.getString(R.string.menu_unfavorite), activity.menuTitle(R.id.action_favorite))
        Thread.sleep(5) // a later time stamp, so the list order is known
        activity.findViewById<View>(R.id.nav_lab).performClick()
        shadowOf(activity.webView).webChromeClient.onReceivedTitle(activity.webView, "Lab")
        // Reporting the Lab title and a finished load makes Lab the current page, and Lab isn't a
        // favourite yet.
        activity.client.onPageFinished(activity.webView, AppConfig.LAB_URL)
        assertEquals(activity.getString(R.string.menu_favorite), activity.menuTitle(R.id.action_favorite))
        shadowOf(activity).clickMenuItem(R.id.action_favorite)

        shadowOf(activity).clickMenuItem(R.id.action_favorites)
        val list = open(activity, FavoriteActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out at 480×800 makes the RecyclerView create its row views so they
        // can be read.
        rows.measure(0, 0)
        rows.layout(0, 0, 480, 800)
        fun row(i: Int) = (rows.getChildAt(i) as ViewGroup)
        fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id).text.toString()
        // Newest first: Lab, added last, comes first, then the home page under the title Zentavo.
        assertEquals(listOf("Lab", AppConfig.LAB_URL, "Zentavo", AppConfig.HOME_URL),
            listOf(text(0, R.id.titleText), text(0, R.id.urlText), text(1, R.id.titleText), text(1, R.id.urlText)))
        // Tapping the home row starts MainActivity with that URL; reopen checks the flags and
        // delivers the intent.
        row(1).performClick()
        reopen(list, main)
        assertEquals(AppConfig.HOME_URL, activity.webView.url)
        // Opening a favourite also moves the tab highlight.
        assertEquals(R.id.nav_home, activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
        assertTrue(list.isFinishing)

        // The home page is still a favourite, so this press removes it.
        shadowOf(activity).clickMenuItem(R.id.action_favorite)
        assertEquals(activity.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast())
        assertEquals(activity.getString(R.string.menu_favorite), activity.menuTitle(R.id.action_favorite))
    }

    @Test
    fun aboutShowsTheVersionAndOpensItsPagesInTheApp() {
        val main = startApp()
        val activity = main.get()
        shadowOf(activity).clickMenuItem(R.id.action_about)
        val about = open(activity, AboutActivity::class.java)
        assertEquals("Version 0.1.0", about.findViewById<TextView>(R.id.versionText).text.toString())
        // Each button starts MainActivity with its page URL. That intent goes through the same
        // CLEAR_TOP path and loads in the existing WebView.
        for ((button, url) in listOf(R.id.btnPrivacy to AppConfig.PRIVACY_URL, R.id.btnTerms to AppConfig.TERMS_URL, R.id.btnAbout to AppConfig.ABOUT_URL)) {
            about.findViewById<View>(button).performClick()
            reopen(about, main)
            assertEquals(url, activity.webView.url)
        }
        clickBackArrow(about)
    }
}
