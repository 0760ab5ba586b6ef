package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.model.AlbumListModel
import timber.log.Timber

/**
 * Loads up to 500 albums with the current sort type, flagging the refresh state meanwhile.
 *
 * @param albumListModel model that loads the albums.
 * @param isRefreshing refresh state shown by the screen.
 * @param currentSortType sort type of the album list.
 */
internal suspend fun loadAlbums(
    albumListModel: AlbumListModel,
    isRefreshing: MutableState<Boolean>,
    currentSortType: MutableState<AlbumListType>
) {
    try {
        // The flag is set inside try so that finally resets it even when getAlbums throws.
        isRefreshing.value = true
        Timber.d("Loading albums with sort type: ${currentSortType.value}")
        // Requests up to 500 albums from offset 0. Errors are only logged, so callers see just the
        // refresh flag drop.
        albumListModel.getAlbums(
            currentSortType.value,
            500,
            0,
            false,
            false
        )
    } catch (e: Exception) {
        Timber.e(e, "Error loading albums")
    } finally {
        isRefreshing.value = false
    }
}
