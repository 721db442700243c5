/*
 * Wraps an inflated error layout. show maps a WebErrorType to a message, sets a fixed title and
 * makes the root visible, while hide makes it invisible. Button clicks are forwarded to onReload
 * and onBackHome, which the owner assigns after construction; a click before assignment does
 * nothing.
 */
package com.zentavo.app.ui

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.zentavo.app.R
import com.zentavo.app.web.WebErrorType

class ErrorView(private val root: View) {

    /**
     * Lookups run at construction, so root must already contain these ids or creating the view
     * fails.
     */
    private val titleView: TextView = root.findViewById(R.id.errorTitle)
    private val messageView: TextView = root.findViewById(R.id.errorMessage)
    private val reloadButton: MaterialButton = root.findViewById(R.id.btnReload)
    private val backHomeButton: MaterialButton = root.findViewById(R.id.btnBackHome)

    var onReload: (() -> Unit)? = null
    var onBackHome: (() -> Unit)? = null

    init {
        reloadButton.setOnClickListener { onReload?.invoke() }
        backHomeButton.setOnClickListener { onBackHome?.invoke() }
    }

    fun show(errorType: WebErrorType) {
        val ctx = root.context
        // The when has no else branch, so adding a WebErrorType value requires a matching branch
        // here.
        val message = when (errorType) {
            WebErrorType.NO_NETWORK -> ctx.getString(R.string.error_no_network)
            WebErrorType.TIMEOUT -> ctx.getString(R.string.error_timeout)
            WebErrorType.SSL -> ctx.getString(R.string.error_ssl)
            WebErrorType.SERVER -> ctx.getString(R.string.error_server)
            WebErrorType.GENERIC -> ctx.getString(R.string.error_message)
        }
        titleView.setText(R.string.error_title)
        messageView.text = message
        root.isVisible = true
    }

    fun hide() {
        // Setting isVisible to false uses GONE, so the hidden error layout takes no space.
        root.isVisible = false
    }

    /**
     * Reads the root's current visibility, so changes made outside this class are reflected too.
     */
    val isVisible: Boolean get() = root.isVisible
}
