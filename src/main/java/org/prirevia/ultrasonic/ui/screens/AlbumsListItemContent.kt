/*
 * Renders the album at the given index as an AlbumListItem and gives it click and add-to-room
 * callbacks bound to that album.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import org.prirevia.ultrasonic.domain.Album

@Composable
internal fun LazyItemScope.AlbumsListItemContent(
    index: Int,
    items: List<Album>,
    onAlbumClick: (Album) -> Unit,
    onAddToRoom: (Album) -> Unit
) {
    val item: Album = items[index]

    AlbumListItem(
        item,
        remember(onAlbumClick, item) { AlbumClickAction(onAlbumClick, item) },
        remember(onAddToRoom, item) { AlbumAddToRoomAction(onAddToRoom, item) }
    )
}
