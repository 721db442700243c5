/*
 * Builds a plain-text send intent for a page and opens the system chooser; nothing happens when
 * the URL is null or blank after trimming.
 */
package com.zentavo.app.share

import android.content.Context
import android.content.Intent
import com.zentavo.app.R

object ShareUtils {

    fun sharePage(context: Context, title: String?, url: String?) {
        val pageUrl = url?.trim().orEmpty()
        if (pageUrl.isEmpty()) return

        // A null or blank title falls back to the app name, used both as subject and as the second
        // body line.
        val shareTitle = title?.trim()?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.app_name)
        val defaultText = context.getString(R.string.share_default_text)
        // The body is three lines: the default share text, the title, then the URL.
        val shareBody = buildString {
            appendLine(defaultText)
            appendLine(shareTitle)
            append(pageUrl)
        }

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, shareTitle)
            putExtra(Intent.EXTRA_TEXT, shareBody)
        }
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.menu_share)))
    }
}
