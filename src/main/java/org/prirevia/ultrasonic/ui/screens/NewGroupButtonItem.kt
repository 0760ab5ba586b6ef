/*
 * Draws a full-width outlined button in a lazy list that opens the new-group dialog with no room
 * chosen. It clears selectedRoomForNewGroup before raising showNewGroupDialog, so createRoomGroup
 * then passes a null room id instead of a room left over from an earlier choice.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.domain.Room

@Composable
internal fun LazyItemScope.NewGroupButtonItem(
    selectedRoomForNewGroup: MutableState<Room?>,
    showNewGroupDialog: MutableState<Boolean>,
) {
    OutlinedButton(
        onClick = {
            selectedRoomForNewGroup.value = null
            showNewGroupDialog.value = true
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // The icon has no content description, and the Text label next to it names the button.
        Icon(imageVector = Icons.Default.CreateNewFolder, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text("New Group")
    }
}
