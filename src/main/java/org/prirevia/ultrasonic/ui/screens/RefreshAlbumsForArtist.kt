/*
 * Works like loadAlbumsForArtist but passes true as the first argument to getAlbumsOfArtist.
 * isRefreshing is held true during the call, and the finally block clears it even when an error is
 * caught and logged.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState

import org.prirevia.ultrasonic.domain.ArtistOrIndex
import org.prirevia.ultrasonic.model.AlbumListModel

import timber.log.Timber

internal suspend fun refreshAlbumsForArtist(artist: ArtistOrIndex, model: AlbumListModel, isRefreshing: MutableState<Boolean>) {
    isRefreshing.value = true
    try {
        model.getAlbumsOfArtist(true, artist.id, artist.name)
    } catch (e: Exception) {
        Timber.e(e, "Error refreshing albums for artist ${artist.name}")
    } finally {
        isRefreshing.value = false
    }
}
