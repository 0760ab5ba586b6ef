package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import org.prirevia.ultrasonic.domain.Album

/**
 * Content of a single album grid cell.
 *
 * @property items albums shown in the grid.
 * @property onAlbumClick called when an album is clicked.
 * @property onAddToRoom called when an album is added to the room.
 */
class AlbumsGridItemContent(
    private val items: List<Album>,
    private val onAlbumClick: (Album) -> Unit,
    private val onAddToRoom: (Album) -> Unit
) {

    /**
     * Renders the album at [index].
     *
     * @param itemScope receiver scope of the grid item.
     * @param index position in the grid.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyGridItemScope,
        index: Int
    ) {
        // items must be the same list whose size the grid uses, or index can fall outside it.
        val album = items[index]
        // The album is read once, so both callbacks act on the album rendered in this cell.
        AlbumGridItem(
            album = album,
            onClick = { onAlbumClick(album) },
            onAddToRoom = { onAddToRoom(album) }
        )
    }
}
