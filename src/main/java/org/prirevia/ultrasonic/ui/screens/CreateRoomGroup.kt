/*
 * Creates a named room group through the view model, passing the selected room's id, or null when
 * no room is selected.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel

internal suspend fun createRoomGroup(
    viewModel: RoomListModel?,
    groupName: String,
    selectedRoomForNewGroup: MutableState<Room?>,
    showNewGroupDialog: MutableState<Boolean>,
) {
    // A null view model or a false result leaves success false, so the dialog stays open and keeps
    // its selection.
    val success =
        viewModel?.createGroup(
            groupName,
            selectedRoomForNewGroup.value?.id,
        ) ==
            true
    if (success) {
        showNewGroupDialog.value = false
        selectedRoomForNewGroup.value = null
    }
}
