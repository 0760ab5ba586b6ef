/*
 * Builds one Material ListItem row with a 56 dp cover as leading content and an overflow menu as
 * trailing content. Tapping the row calls onClick, and the menu's items come from
 * AlbumListItemDropdownContent.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.domain.Album

/**
 * One album row of an artist's albums: cover, title and year; its menu adds the album to a room.
 */
@Composable
fun AlbumListItem(album: Album, onClick: () -> Unit, onAddToRoom: () -> Unit) {
    // The name falls back from title to name to a fixed label, and the same value names the cover
    // in its content description.
    val title = album.title ?: album.name ?: "Unknown Album"
    val showDropdownMenu = remember { mutableStateOf(false) }
    // supportingContent is null when the album has no year, so the row has no second line.
    // Otherwise the year is shown as plain text, for example 1999.
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = album.year?.let { year -> { Text(year.toString()) } },
        leadingContent = {
            AlbumCoverArt(album.coverArt, "Album cover for $title", Modifier.size(56.dp))
        },
        trailingContent = {
            Box {
                // The menu button handles its own tap, so opening the menu does not also open the
                // album.
                IconButton(onClick = { showDropdownMenu.value = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = "More options")
                }
                DropdownMenu(
                    expanded = showDropdownMenu.value,
                    onDismissRequest = { showDropdownMenu.value = false }
                ) {
                    // Called directly in the menu's content slot, with the open flag passed along
                    // with onAddToRoom.
                    AlbumListItemDropdownContent(onAddToRoom, showDropdownMenu)
                }
            }
        },
        modifier = Modifier.clickable(onClick = onClick)
    )
}
