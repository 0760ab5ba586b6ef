package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.model.AlbumListModel
import timber.log.Timber

/**
 * Requests up to 100 recently played albums with refresh set to true, raising isLoading while the
 * call runs.
 */
internal suspend fun refreshRecentAlbums(
    albumListModel: AlbumListModel,
    isLoading: MutableState<Boolean>
) {
    try {
        isLoading.value = true
        albumListModel.getAlbums(AlbumListType.RECENT, 100, refresh = true)
    } catch (e: Exception) {
        // The error is logged and swallowed, and the fetched list is not returned.
        Timber.e(e, "Failed to refresh recently played albums")
    } finally {
        // Runs from finally, so the flag clears after a failure too.
        isLoading.value = false
    }
}
