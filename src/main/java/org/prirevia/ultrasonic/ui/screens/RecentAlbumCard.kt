/*
 * Draws a fixed-width album card with cover, title and artist that passes its album to
 * onAlbumClick when tapped.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.domain.Album

/**
 * A card of the "recently added" row: cover, title and artist; a tap opens the album.
 */
@Composable
fun RecentAlbumCard(
    album: Album,
    onAlbumClick: (Album) -> Unit,
    modifier: Modifier = Modifier
) {
    // The title falls back from title to name, then to "Unknown Album".
    val title = album.title ?: album.name ?: "Unknown Album"
    Column(
        modifier = modifier
            .width(120.dp)
            .clickable { onAlbumClick(album) }
            .padding(4.dp)
    ) {
        // The card is 120 dp wide with 4 dp padding on each side, which leaves 112 dp; the cover
        // fills exactly that width.
        AlbumCoverArt(album.coverArt, "Album cover for $title", Modifier.size(112.dp))
        Text(
            text = title,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Text(
            text = album.artist ?: "Unknown Artist",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
