/*
 * Renames the chosen room through the view model, then closes the rename dialog and clears the
 * choice, but only when the call reports true.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

internal suspend fun renameSelectedRoom(
    viewModel: RoomListModel?,
    newName: String,
    selectedRoomForRename: MutableState<Room?>,
    showRenameRoomDialog: MutableState<Boolean>,
) {
    // The safe call skips its arguments when the view model is null, so the !! runs only when a
    // view model is present.
    val success =
        viewModel?.renameRoom(
            selectedRoomForRename.value!!.id,
            newName,
        ) ==
            true
    if (success) {
        showRenameRoomDialog.value = false
        selectedRoomForRename.value = null
    }
}
