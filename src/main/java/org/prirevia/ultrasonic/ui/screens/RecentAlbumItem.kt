/*
 * Draws one list row for an album, showing its cover, its title and its artist, and runs onClick
 * when tapped.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.domain.Album

/**
 * One row of the recently played albums: cover, title and artist.
 */
@Composable
fun RecentAlbumItem(album: Album, onClick: () -> Unit) {
    // The title falls back from title to name, then to "Unknown Album"; the same text labels the
    // cover.
    val title = album.title ?: album.name ?: "Unknown Album"
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = { Text(album.artist ?: "Unknown Artist") },
        leadingContent = {
            AlbumCoverArt(album.coverArt, "Album cover for $title", Modifier.size(56.dp))
        },
        modifier = Modifier.clickable(onClick = onClick)
    )
}
