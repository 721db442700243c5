package com.zentavo.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zentavo.app.navigation.AppTab
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): Robolectric stands in for the phone. It does the phone's part
 * only (a connected network, launching SplashActivity and following the activity it starts), then
 * prints what the app shows and saves the screen as target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun start() {
        // The first page loads only if the device is online at start.
        setOnline(true)
        val activity = startApp().get()
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNav)
        println("Activity: ${activity.javaClass.simpleName} (${activity.supportActionBar?.title})")
        println("WebView loads: ${activity.webView.url}")
        println("Selected tab: ${AppTab.fromMenuId(bottomNav.selectedItemId)}")
        println("Bottom bar shown: ${bottomNav.visibility == View.VISIBLE}")
        println("Error view shown: ${activity.findViewById<View>(R.id.errorView).visibility == View.VISIBLE}")

        val screen = activity.window.decorView
        // A zero width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        // Real pixels need the NATIVE graphics mode set on the class.
        screen.draw(Canvas(bitmap))
        // A relative path, so the file lands under the test run's working directory.
        val file = File("target/screen.png")
        // PNG is lossless, so the quality value 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved: ${file.absolutePath}")
    }
}
