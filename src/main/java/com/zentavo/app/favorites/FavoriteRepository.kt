/*
 * Wraps FavoriteStore with URL-keyed operations. Each call reloads the full list from storage, and
 * addresses are compared after trimming whitespace, so there is no in-memory cache.
 */
package com.zentavo.app.favorites

import android.content.Context

class FavoriteRepository(context: Context) {
    private val store = FavoriteStore(context.applicationContext)

    fun getAll(): List<FavoriteItem> = store.load()

    fun isFavorite(url: String?): Boolean {
        val normalized = normalizeUrl(url) ?: return false
        return store.load().any { normalizeUrl(it.url) == normalized }
    }

    /**
     * Returns false for a blank URL or one already saved; a blank title falls back to the trimmed
     * URL.
     */
    fun add(title: String, url: String): Boolean {
        val normalized = normalizeUrl(url) ?: return false
        val list = store.load().toMutableList()
        if (list.any { normalizeUrl(it.url) == normalized }) return false
        list.add(
            FavoriteItem(
                title = title.ifBlank { normalized },
                url = normalized,
                createdAt = System.currentTimeMillis()
            )
        )
        store.save(list)
        return true
    }

    fun remove(url: String): Boolean {
        val normalized = normalizeUrl(url) ?: return false
        val newList = store.load().filterNot { normalizeUrl(it.url) == normalized }
        // An unchanged size means no entry had that URL, so false is returned and nothing is
        // written.
        if (newList.size == store.load().size) return false
        store.save(newList)
        return true
    }

    /**
     * Returns the resulting state: true when the page is now a favorite, false after a removal or
     * when adding fails.
     */
    fun toggle(title: String, url: String): Boolean {
        return if (isFavorite(url)) {
            remove(url)
            false
        } else {
            add(title, url)
        }
    }

    private fun normalizeUrl(url: String?): String? {
        val trimmed = url?.trim().orEmpty()
        if (trimmed.isEmpty()) return null
        return trimmed
    }
}
