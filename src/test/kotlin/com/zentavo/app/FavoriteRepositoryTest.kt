/*
 * Checks FavoriteRepository's add, remove, toggle and lookup rules against the Robolectric
 * application's storage.
 */
package com.zentavo.app

import com.zentavo.app.favorites.FavoriteRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavoriteRepositoryTest {
    /**
     * Each call builds a fresh repository over the same application, so a second instance sees
     * what the first one stored.
     */
    private fun repository() = FavoriteRepository(RuntimeEnvironment.getApplication())

    @Test
    fun addDuplicateRemoveAndToggle() {
        val favorites = repository()
        // The padded URL is stored trimmed, and the blank title is replaced by the URL, as the
        // next asserts show.
        assertTrue(favorites.add("", " https://webapp.example/a "))
        assertFalse(favorites.add("Again", "https://webapp.example/a"))
        assertEquals("https://webapp.example/a", favorites.getAll().single().title)
        assertTrue(favorites.isFavorite("https://webapp.example/a"))
        assertTrue(favorites.remove("https://webapp.example/a"))
        assertFalse(favorites.remove("https://webapp.example/a"))

        // toggle reports the new state: true after adding, false after removing.
        assertTrue(favorites.toggle("B", "https://webapp.example/b"))
        assertFalse(favorites.toggle("B", "https://webapp.example/b"))
        assertTrue(favorites.getAll().isEmpty())
    }

    @Test
    fun aBlankUrlIsNeverAFavourite() {
        val favorites = repository()
        // Blank, empty and null URLs are refused and never stored.
        assertFalse(favorites.add("Blank", "  "))
        assertFalse(favorites.toggle("Blank", ""))
        assertFalse(favorites.isFavorite(null))
        assertTrue(favorites.getAll().isEmpty())
    }

    @Test
    fun favouritesSurviveARestart() {
        repository().add("Home", "https://webapp.example/home")
        assertEquals("Home", repository().getAll().single().title)
    }
}
