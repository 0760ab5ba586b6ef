/*
 * Asks the album list model for the 20 newest albums without forcing a refresh, and any Exception
 * is logged rather than passed to the caller.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.model.AlbumListModel
import timber.log.Timber

internal suspend fun loadRecentlyAddedAlbums(albumListModel: AlbumListModel) {
    try {
        albumListModel.getAlbums(
            type = AlbumListType.NEWEST,
            size = 20,
            refresh = false
        )
    } catch (e: Exception) {
        Timber.e(e, "Failed to load recently added albums")
    }
}
