/*
 * Loads an artist's albums through the model, passing false as the first argument. isRefreshing
 * stays true for the whole call. Exceptions are logged rather than rethrown, and the finally block
 * clears the flag whether the load succeeds or fails.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState

import org.prirevia.ultrasonic.domain.ArtistOrIndex
import org.prirevia.ultrasonic.model.AlbumListModel

import timber.log.Timber

internal suspend fun loadAlbumsForArtist(artist: ArtistOrIndex, model: AlbumListModel, isRefreshing: MutableState<Boolean>) {
    isRefreshing.value = true
    try {
        Timber.d("Loading albums for artist: ${artist.name} (ID: ${artist.id})")
        model.getAlbumsOfArtist(false, artist.id, artist.name)
    } catch (e: Exception) {
        Timber.e(e, "Error loading albums for artist ${artist.name}")
    } finally {
        isRefreshing.value = false
    }
}
