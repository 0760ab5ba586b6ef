/*
 * Draws the heading row of the songs list: the song count on the left, then play-all and shuffle
 * buttons on the right. It holds no state and only forwards the two presses to its callbacks.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Header of the songs list: how many songs, with play all and shuffle buttons.
 */
@Composable
fun SongsSectionHeader(songCount: Int, onPlayAll: () -> Unit, onShuffle: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the count text take the free width, which pushes both buttons to the end
        // of the row.
        Text(
            text = "$songCount songs",
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.weight(1f)
        )
        // Both buttons stay enabled even when the count is 0. SongsScreenHeaderItem's callbacks do
        // nothing for an empty list.
        IconButton(onClick = onPlayAll) {
            Icon(Icons.Default.PlayArrow, contentDescription = "Play all")
        }
        IconButton(onClick = onShuffle) {
            Icon(Icons.Default.Shuffle, contentDescription = "Shuffle")
        }
    }
}
