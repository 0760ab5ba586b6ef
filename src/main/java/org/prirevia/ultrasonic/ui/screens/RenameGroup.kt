/*
 * Passes a group rename from the old name to the new one, and skips it when the model is null.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.model.RoomListModel

internal suspend fun renameGroup(
    viewModel: RoomListModel?,
    oldName: String,
    newName: String
) {
    viewModel?.renameGroup(oldName, newName)
}
