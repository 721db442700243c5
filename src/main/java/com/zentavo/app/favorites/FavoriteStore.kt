/*
 * Persists favorites as one JSON array string under a single key in private SharedPreferences,
 * rewriting the whole array on every save.
 */
package com.zentavo.app.favorites

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

class FavoriteStore(context: Context) {
    companion object {
        private const val PREFS_NAME = "zentavo_favorites"
        private const val KEY_ITEMS = "items"
    }

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Returns items newest first by createdAt. If nothing is stored, or any entry fails to parse,
     * the whole result is an empty list.
     */
    fun load(): List<FavoriteItem> {
        val raw = prefs.getString(KEY_ITEMS, null) ?: return emptyList()
        return runCatching {
            val array = JSONArray(raw)
            (0 until array.length()).map { index ->
                val obj = array.getJSONObject(index)
                FavoriteItem(
                    title = obj.getString("title"),
                    url = obj.getString("url"),
                    createdAt = obj.getLong("createdAt")
                )
            }.sortedByDescending { it.createdAt }
        }.getOrElse { emptyList() }
    }

    /**
     * Writes items in the given order. apply() saves to disk asynchronously, but the next load
     * already sees the new value.
     */
    fun save(items: List<FavoriteItem>) {
        val array = JSONArray()
        items.forEach { item ->
            array.put(
                JSONObject()
                    .put("title", item.title)
                    .put("url", item.url)
                    .put("createdAt", item.createdAt)
            )
        }
        prefs.edit().putString(KEY_ITEMS, array.toString()).apply()
    }
}
