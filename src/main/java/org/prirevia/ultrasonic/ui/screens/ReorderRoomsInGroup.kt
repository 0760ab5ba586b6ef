/*
 * Forwards a reorder from one index to another within a group, whose header may be null, and skips
 * it when the model is null.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.model.RoomListModel

internal suspend fun reorderRoomsInGroup(
    viewModel: RoomListModel?,
    groupHeader: String?,
    fromIndex: Int,
    toIndex: Int
) {
    viewModel?.reorderRoomsInGroup(groupHeader, fromIndex, toIndex)
}
