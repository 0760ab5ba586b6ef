/*
 * Renders a compact player bar by collecting five StateFlows of a PlayerModel as Compose state, so
 * a change in visibility, track, play state, position or duration recomposes it. Nothing is drawn
 * unless showPlayer is true and a track is set. The controls call straight back into the model:
 * togglePlayPause for the ringed button and seekToNext for the skip button. The enabled state of
 * the skip button is read from canSeekToNext.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.model.PlayerModel

/**
 * The bar above the bottom navigation while there is a current track: its title and artist,
 * play/pause with the track's progress, and next. Tapping the bar calls [onClick] (the full
 * player opens).
 */
@Composable
fun MiniPlayer(
    model: PlayerModel,
    onClick: () -> Unit
) {
    val showPlayer by model.showPlayer.collectAsState()
    val currentTrack by model.currentTrack.collectAsState()
    val isPlaying by model.isPlaying.collectAsState()
    val position by model.playbackPosition.collectAsState()
    val duration by model.duration.collectAsState()
    // The track is copied into a local val so the null check below can smart-cast it; a delegated
    // property cannot be smart-cast.
    val track = currentTrack
    // Returning early leaves no space at all instead of an empty bar.
    if (!showPlayer || track == null) return

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        color = MaterialTheme.colorScheme.surfaceVariant,
        tonalElevation = 3.dp
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the two texts whatever width is left after the buttons, and
            // Ellipsis cuts a long title rather than pushing the buttons off the bar.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = track.title ?: "Unknown Title",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = track.artist ?: "Unknown Artist",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // Progress is position divided by duration, so a position of 30 with a duration of 120
            // gives 0.25. A duration of zero or less gives 0 instead of dividing by zero, and the
            // button clamps the value to 0..1.
            PlayPauseButtonWithProgress(
                isPlaying = isPlaying,
                progress = if (duration > 0) position.toFloat() / duration.toFloat() else 0f,
                onClick = { model.togglePlayPause() },
                modifier = Modifier.size(48.dp)
            )
            // canSeekToNext is read from the model each time the bar composes, and a disabled
            // button ignores taps.
            IconButton(onClick = { model.seekToNext() }, enabled = model.canSeekToNext()) {
                Icon(Icons.Filled.SkipNext, contentDescription = "Next")
            }
        }
    }
}
