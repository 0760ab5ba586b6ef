package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

/**
 * Maps a grid index to the content type of the album at that position.
 *
 * @property contentType content type selector for an album.
 * @property items albums shown in the grid.
 */
class AlbumsGridContentType(
    private val contentType: (Album) -> Any?,
    private val items: List<Album>
) : (Int) -> Any? {

    /**
     * Returns the content type of the album at [index].
     *
     * @param index position in the grid.
     * @return content type of the album.
     */
    override operator fun invoke(index: Int): Any? {
        // Albums with equal content types can reuse each other's compositions. The index must lie
        // within the list the grid counts.
        return contentType(items[index])
    }
}
