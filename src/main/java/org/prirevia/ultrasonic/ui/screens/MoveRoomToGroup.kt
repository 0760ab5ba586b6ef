/*
 * Forwards a room move to the model by room id, doing nothing when the model is null.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

internal suspend fun moveRoomToGroup(
    viewModel: RoomListModel?,
    room: Room,
    targetGroup: String
) {
    viewModel?.moveRoomToGroup(room.id, targetGroup)
}
