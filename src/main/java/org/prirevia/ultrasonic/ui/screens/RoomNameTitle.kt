/*
 * Shows the current room name on one line and ends long names with an ellipsis. It recomposes when
 * roomName changes.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow

/**
 * Room name displayed in the top bar.
 */
@Composable
internal fun RoomNameTitle(roomName: State<String>) {
    Text(
        text = roomName.value,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
