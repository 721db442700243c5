/*
 * Kinds of main-frame failure that ZentavoWebViewClient derives from engine errors.
 */
package com.zentavo.app.web

enum class WebErrorType {
    NO_NETWORK,
    TIMEOUT,
    SSL,
    SERVER,
    GENERIC
}
