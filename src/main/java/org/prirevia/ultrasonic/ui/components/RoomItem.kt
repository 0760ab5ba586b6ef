/*
 * Draws one room row as a full-width clickable Column of one or two single-line texts. The caller
 * supplies the click action and the loading flag, so the row itself holds no state.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.domain.Room

/**
 * One room of the room picker: its name and description. Not clickable while an add is running.
 */
@Composable
fun RoomItem(
    room: Room,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    // With enabled set to false the row still shows but ignores taps, so no second add can start
    // from it while isLoading is true.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !isLoading, onClick = onClick)
            .padding(vertical = 12.dp, horizontal = 8.dp)
    ) {
        Text(
            text = room.name ?: "Unknown Room",
            style = MaterialTheme.typography.bodyLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // A null, empty or whitespace-only description leaves the second line out, so such a room
        // takes a single line. Inside the branch, description smart-casts to a non-null String.
        if (!room.description.isNullOrBlank()) {
            Text(
                text = room.description,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
