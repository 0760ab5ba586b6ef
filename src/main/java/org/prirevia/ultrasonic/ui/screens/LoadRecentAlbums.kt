/*
 * Requests up to 100 recently played albums without forcing a refresh, raising isLoading for the
 * duration of the call.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.model.AlbumListModel
import timber.log.Timber

internal suspend fun loadRecentAlbums(
    albumListModel: AlbumListModel,
    isLoading: MutableState<Boolean>
) {
    try {
        isLoading.value = true
        albumListModel.getAlbums(AlbumListType.RECENT, 100, refresh = false)
    } catch (e: Exception) {
        // The error is logged and swallowed, so callers never see it.
        Timber.e(e, "Failed to load recently played albums")
    } finally {
        // Runs from finally, so the flag clears after a failure too.
        isLoading.value = false
    }
}
