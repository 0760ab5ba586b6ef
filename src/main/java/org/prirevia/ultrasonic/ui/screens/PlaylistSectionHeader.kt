/*
 * Lays out a playlist header as a padded column: the name, a line with the track count, and a row
 * holding a filled Play button and an outlined Shuffle button. It only shows what it is given and
 * reports presses through its two callbacks. The count is passed in separately rather than read
 * from the playlist.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.domain.Playlist

/**
 * The top of a playlist's track list: its name, how many tracks it holds, and Play and Shuffle.
 */
@Composable
fun PlaylistSectionHeader(
    playlist: Playlist,
    trackCount: Int,
    onPlayClick: () -> Unit,
    onShuffleClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Falls back to "Unknown Playlist" when the name is null.
        Text(
            text = playlist.name ?: "Unknown Playlist",
            style = MaterialTheme.typography.headlineSmall
        )
        // The word is plural unless the count is exactly one: 0 gives "0 tracks", 1 gives "1
        // track" and 12 gives "12 tracks".
        Text(
            text = "$trackCount track${if (trackCount != 1) "s" else ""}",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // Play is the filled button and Shuffle the outlined one. Their icons have no description
        // because the text labels each button.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = onPlayClick) {
                Icon(Icons.Default.PlayArrow, contentDescription = null)
                Spacer(modifier = Modifier.width(8.dp))
                Text("Play")
            }
            OutlinedButton(onClick = onShuffleClick) {
                Icon(Icons.Default.Shuffle, contentDescription = null)
                Spacer(modifier = Modifier.width(8.dp))
                Text("Shuffle")
            }
        }
    }
}
