/*
 * One clickable song row with a note icon, the title, and a second line joining artist and album.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.prirevia.ultrasonic.domain.Track

/**
 * One song row: title, then artist and album.
 */
@Composable
fun CompactTrackItem(track: Track, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(track.title ?: "Unknown Title") },
        supportingContent = {
            Text(listOfNotNull(track.artist, track.album).joinToString(" · "))
        },
        leadingContent = { Icon(Icons.Default.MusicNote, contentDescription = null) },
        modifier = Modifier.clickable(onClick = onClick)
    )
}
