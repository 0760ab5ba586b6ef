/*
 * Stacks a square cover, with an overflow button in its top-right corner, above a title of up to
 * two lines and a one-line artist. The whole cell calls onClick. The menu button opens a
 * DropdownMenu whose items come from AlbumGridItemMenuContent, which receives onAddToRoom and the
 * menu's open flag.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.domain.Album

/**
 * One cell of the all albums grid: cover, title and artist; its menu adds the album to a room.
 */
@Composable
fun AlbumGridItem(album: Album, onClick: () -> Unit, onAddToRoom: () -> Unit) {
    // The name falls back from title to name to a fixed label, and the same value feeds the
    // cover's content description.
    val title = album.title ?: album.name ?: "Unknown Album"
    // Local to each cell, so opening one cell's menu leaves the others closed.
    val showDropdownMenu = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(4.dp)
    ) {
        Box {
            // fillMaxWidth with aspectRatio(1f) makes the cover exactly as tall as the cell is
            // wide.
            AlbumCoverArt(
                album.coverArt,
                "Album cover for $title",
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
            )
            // Declared after the cover in the same Box, so the button is drawn on top of the
            // picture.
            Box(modifier = Modifier.align(Alignment.TopEnd)) {
                // The button takes the tap itself, so opening the menu does not also fire the
                // cell's onClick.
                IconButton(onClick = { showDropdownMenu.value = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = "More options")
                }
                DropdownMenu(
                    expanded = showDropdownMenu.value,
                    onDismissRequest = { showDropdownMenu.value = false }
                ) {
                    // AlbumGridItemMenuContent returns a function of the menu's column scope,
                    // which is invoked here with this.
                    AlbumGridItemMenuContent(onAddToRoom, showDropdownMenu)(this)
                }
            }
        }
        Text(
            text = title,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        // An album with no artist is shown with a fixed label.
        Text(
            text = album.artist ?: "Unknown Artist",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
