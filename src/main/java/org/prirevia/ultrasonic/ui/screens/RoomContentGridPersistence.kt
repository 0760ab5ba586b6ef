/*
 * Saves the room's current content order through the model and logs the outcome. Any Exception
 * from the save is logged and not rethrown to the calling coroutine.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.domain.RoomContent
import org.prirevia.ultrasonic.model.RoomContentModel
import timber.log.Timber

suspend fun persistRoomContentOrder(
    model: RoomContentModel,
    roomId: String,
    items: MutableState<List<RoomContent>>
)
{
    try {
        model.reorderContent(roomId, items.value)
        Timber.d("Persisted new order for room $roomId")
    } catch (e: Exception) {
        Timber.e(e, "Failed to persist room content order")
    }
}
