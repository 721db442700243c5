/*
 * Drives the long-press image save from end to end. A local HTTP server serves one PNG, and the
 * test fakes the engine's hit result under the finger. It then confirms the dialog and checks the
 * toast and what MediaStore received.
 */
package com.zentavo.app

import android.content.DialogInterface
import android.net.Uri
import android.provider.MediaStore
import android.webkit.WebView.HitTestResult
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class ImageSaveTest {
    /**
     * The first bytes match the PNG prefix in ImageSaveUtils.imageTypeOf; the rest is filler.
     */
    private val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 1, 2, 3)
    /**
     * Port 0 lets the system pick a free port. Only /img/flower.png answers 200 with the bytes;
     * every other path gets 404 with no body (length -1).
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val found = exchange.requestURI.path == "/img/flower.png"
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) png.size.toLong() else -1)
            if (found) exchange.responseBody.write(png)
            exchange.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun stopServer() = server.stop(0)

    /** A long press on the page's WebView, with the engine reporting [type] and [src] under the finger. */
    private fun longPress(activity: MainActivity, type: Int, src: String?): Boolean {
        // Sets what the shadow reports under the finger, then calls the app's long-click listener
        // directly. Its return value says whether the press was consumed.
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(type, src))
        return shadowOf(activity.webView).onLongClickListener.onLongClick(activity.webView)
    }

    private fun saveInDialog(): String {
        val dialog = ShadowDialog.getLatestDialog() as AppCompatAlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The download finishes off the main thread. The loop idles the main looper and waits up
        // to 500 × 10 ms, about five seconds, then returns the first toast that appears.
        repeat(500) {
            ShadowLooper.idleMainLooper()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no toast")
    }

    @Test
    fun aLongPressedImageIsDownloadedAndStoredInPictures() {
        val activity = startApp().get()
        val stored = ByteArrayOutputStream()
        // Collects the bytes written to the row URI ending in /1, which this test expects the
        // first insert to return.
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), stored)
        assertTrue(longPress(activity, HitTestResult.IMAGE_TYPE, "$base/img/flower.png"))
        assertEquals(activity.getString(R.string.save_image_success), saveInDialog())
        assertArrayEquals(png, stored.toByteArray())
        val values = shadowOf(activity.contentResolver).insertStatements.single().contentValues
        // Expected name: zentavo_, eight digits, an underscore, six digits, then the .png
        // extension taken from the content.
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("zentavo_\\d{8}_\\d{6}\\.png")))
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
    }

    @Test
    fun aRelativeSourceIsResolvedAgainstThePage() {
        val activity = startApp().get()
        activity.webView.loadUrl("$base/gallery/list")
        // The relative source is resolved against the loaded page, and the dialog shows the
        // absolute address.
        longPress(activity, HitTestResult.SRC_IMAGE_ANCHOR_TYPE, "/img/flower.png")
        val dialog = ShadowDialog.getLatestDialog() as AppCompatAlertDialog
        assertEquals("$base/img/flower.png", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun pressesWithoutASavableImage() {
        val activity = startApp().get()
        // A plain link isn't consumed and opens no dialog.
        assertFalse(longPress(activity, HitTestResult.SRC_ANCHOR_TYPE, "$base/page"))
        assertNull(ShadowDialog.getLatestDialog())

        // A blank image source is consumed, but it only shows a toast.
        assertTrue(longPress(activity, HitTestResult.IMAGE_TYPE, " "))
        assertEquals(activity.getString(R.string.save_image_no_url), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aFailedDownloadAndAnOfflineDeviceGetTheirToasts() {
        val activity = startApp().get()
        longPress(activity, HitTestResult.IMAGE_TYPE, "$base/img/missing.png")
        assertEquals(activity.getString(R.string.save_image_failed), saveInDialog())
        // A 404 download never inserts a MediaStore row.
        assertTrue(shadowOf(activity.contentResolver).insertStatements.isEmpty())

        // Clearing the old toast keeps saveInDialog from returning the failure text again.
        ShadowToast.reset()
        // Going offline before the press makes the save answer with the no-network toast.
        setOnline(false)
        longPress(activity, HitTestResult.IMAGE_TYPE, "$base/img/flower.png")
        assertEquals(activity.getString(R.string.error_no_network), saveInDialog())
    }
}
