/*
 * Draws one playlist entry as a Card whose own onClick handles taps. It has a number column and a
 * title and artist column, plus a remove button and a drag-handle icon in edit mode. The caller
 * owns all state: the row number, the edit mode and whether this row is being dragged come in as
 * parameters, and removal is reported through onRemove. The caller's modifier is applied before
 * the card's own width and padding, so drag or placement modifiers can be attached from outside.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.domain.Track

/**
 * One row of a playlist: number, title and artist. In edit mode it shows a remove button and a
 * drag handle (the drag itself starts with a long press on the list); the dragged row is raised.
 *
 * @param onClick Tap on the row
 * @param onRemove Removes the track from the playlist (edit mode only)
 */
@Composable
fun PlaylistTrackItem(
    track: Track,
    trackNumber: Int,
    isEditMode: Boolean,
    isBeingDragged: Boolean,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Elevation rises from 1dp to 8dp while isBeingDragged is true, lifting the dragged row above
    // its neighbours.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = if (isBeingDragged) 8.dp else 1.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 32dp width keeps titles aligned whatever the number's length. trackNumber
            // is shown as given, not read from the track.
            Text(
                text = trackNumber.toString(),
                modifier = Modifier.width(32.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // weight(1f) leaves room at the end for the edit controls.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = track.title ?: "Unknown Title",
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = track.artist ?: "Unknown Artist",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Outside edit mode, neither control is composed, so the text column takes the freed
            // width.
            if (isEditMode) {
                // The remove button takes its own tap, so it does not also fire the card's
                // onClick.
                IconButton(onClick = onRemove) {
                    Icon(Icons.Default.Delete, contentDescription = "Remove ${track.title}")
                }
                // The handle is only a visual cue and has no gesture handler of its own.
                Icon(Icons.Default.DragHandle, contentDescription = null)
            }
        }
    }
}
