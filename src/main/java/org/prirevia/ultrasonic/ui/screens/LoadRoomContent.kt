/*
 * Logs the room and reloads its content through RoomContentModel. Any exception goes to the log,
 * so callers never see a failure.
 */
package org.prirevia.ultrasonic.ui.screens

import kotlinx.coroutines.CoroutineScope
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomContentModel
import timber.log.Timber

/**
 * Loads the current content for this room.
 */
internal suspend fun CoroutineScope.loadRoomContent(room: Room, roomContentModel: RoomContentModel) {
    try {
        Timber.d("Loading content for room: ${room.name} (ID: ${room.id})")
        // A null room name becomes an empty string.
        roomContentModel.loadRoomContent(room.id, room.name ?: "")
    } catch (e: Exception) {
        Timber.e(e, "Error loading room content")
    }
}
