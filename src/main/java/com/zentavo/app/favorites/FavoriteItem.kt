/*
 * One saved page: title, address, and creation time in epoch milliseconds.
 */
package com.zentavo.app.favorites

data class FavoriteItem(
    val title: String,
    val url: String,
    val createdAt: Long
)
