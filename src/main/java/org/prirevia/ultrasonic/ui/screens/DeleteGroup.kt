/*
 * Forwards a group deletion to the model, doing nothing when the model is null.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.model.RoomListModel

internal suspend fun deleteGroup(
    viewModel: RoomListModel?,
    header: String
) {
    viewModel?.deleteGroup(header)
}
