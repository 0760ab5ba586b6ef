/*
 * Adds a playlist to a room through the RoomListModel in Koin's root scope, then reloads the
 * room's content so the screen shows the change. A false result or any exception is only logged
 * and never rethrown.
 */
package org.prirevia.ultrasonic.ui.screens

import kotlinx.coroutines.CoroutineScope
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomContentModel
import org.prirevia.ultrasonic.model.RoomListModel
import timber.log.Timber

/**
 * Adds a playlist to the room.
 */
internal suspend fun CoroutineScope.addPlaylistToRoom(
    room: Room,
    playlist: Playlist,
    roomContentModel: RoomContentModel
) {
    try {
        // Get RoomListModel from Koin root scope
        val koin = GlobalContext.get()
        // The model is looked up on each call. If Koin isn't started or has no RoomListModel, the
        // exception is caught below and logged.
        val roomListModel = koin.scopeRegistry.rootScope.get<RoomListModel>()
        
        val success = roomListModel.addPlaylistToRoom(room.id, playlist)
        if (success) {
            Timber.d("Successfully added playlist ${playlist.name} to room ${room.name}")
            // Reload room content
            roomContentModel.loadRoomContent(room.id, room.name ?: "")
        } else {
            Timber.e("Failed to add playlist ${playlist.name} to room ${room.name}")
        }
    } catch (e: Exception) {
        Timber.e(e, "Error adding playlist to room")
    }
}
