/*
 * Draws a queued or running download as a track row with a download icon.
 * DownloadsSettingsTrackRow is the row shared with the cached-track list, which passes a different
 * icon. Each row puts a 20dp icon before a column of title and subtitle, each kept to one line and
 * cut with an ellipsis.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.domain.Track

/**
 * A track queued for download or downloading: title, then artist and album.
 */
@Composable
fun DownloadItem(track: Track) {
    DownloadsSettingsTrackRow(track, Icons.Default.CloudDownload)
}

// The row both track lists of the downloads settings use
@Composable
internal fun DownloadsSettingsTrackRow(track: Track, icon: ImageVector) {
    // The 32dp side padding indents these rows under their section headers.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // Fixed 12dp gap between the icon and the text.
        Spacer(modifier = Modifier.size(12.dp))
        // weight(1f) gives the text all the width left after the icon and gap, so long titles are
        // cut with an ellipsis instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = track.title ?: "Unknown",
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Missing artist or album is dropped before joining with an en dash. With both
            // missing, the second line is an empty string.
            Text(
                text = listOfNotNull(track.artist, track.album).joinToString(" – "),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
