package org.prirevia.ultrasonic.ui.components

import org.prirevia.ultrasonic.model.RoomListModel

/**
 * Load rooms, forcing a refresh.
 */
suspend fun loadRooms(roomListModel: RoomListModel) {
  // The true argument is what makes this load a forced refresh.
  roomListModel.getRooms(true)
}
