/*
 * Decides whether a bottom navigation bar suits the device through a chain of early exits. TV, car
 * and desk UI modes, a smallest width of 600dp or more, or a large or xlarge layout give false.
 * Otherwise a known width gives true, and only an unset width falls back to screen orientation.
 */
package com.zentavo.app.utils

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics

object DeviceFormFactor {
    fun shouldShowBottomNav(context: Context): Boolean {
        val config: Configuration = context.resources.configuration
        val uiModeType = config.uiMode and Configuration.UI_MODE_TYPE_MASK
        when (uiModeType) {
            Configuration.UI_MODE_TYPE_TELEVISION,
            Configuration.UI_MODE_TYPE_CAR,
            Configuration.UI_MODE_TYPE_DESK -> return false
        }
        val smallestWidthDp = config.smallestScreenWidthDp
        if (smallestWidthDp >= 600) return false

        val screenSize = config.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        when (screenSize) {
            Configuration.SCREENLAYOUT_SIZE_LARGE,
            Configuration.SCREENLAYOUT_SIZE_XLARGE -> return false
        }
        // Widths of 600 or more already returned, so this only excludes 0 or less (unset). Then a
        // portrait screen, e.g. 1080x2400 pixels, gives true.
        if (smallestWidthDp in 1..<600) return true

        val metrics: DisplayMetrics = context.resources.displayMetrics
        return metrics.heightPixels > metrics.widthPixels
    }
}
