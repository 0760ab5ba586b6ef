/*
 * Passes its five constructor dependencies to a new RoomContentModel each time a ViewModelProvider
 * asks for one. It builds no other model.
 */
package org.prirevia.ultrasonic.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.AlbumDao
import org.prirevia.ultrasonic.data.RoomAlbumDao
import org.prirevia.ultrasonic.data.RoomDao
import org.prirevia.ultrasonic.data.RoomPlaylistDao

/**
 * Builds a RoomContentModel on the DAOs it is given, so the model reads the meta database the
 * caller took them from.
 */
class RoomContentModelFactory(
    private val roomDao: RoomDao,
    private val roomAlbumDao: RoomAlbumDao,
    private val roomPlaylistDao: RoomPlaylistDao,
    private val albumDao: AlbumDao,
    private val activeServerProvider: ActiveServerProvider
) : ViewModelProvider.Factory {
    /**
     * The cast to T is unchecked; the isAssignableFrom test guarantees that a RoomContentModel
     * fits T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also accepts a request for a supertype of RoomContentModel, such as ViewModel
        // itself.
        if (modelClass.isAssignableFrom(RoomContentModel::class.java)) {
            return RoomContentModel(roomDao, roomAlbumDao, roomPlaylistDao, albumDao, activeServerProvider) as T
        }
        // Any other class fails at once instead of returning an object of the wrong type.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
