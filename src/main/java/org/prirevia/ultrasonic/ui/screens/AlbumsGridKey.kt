package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

/**
 * Maps a grid index to the key of the album at that position.
 *
 * @property key key selector for an album.
 * @property items albums shown in the grid.
 */
class AlbumsGridKey(
    private val key: (Album) -> Any,
    private val items: List<Album>
) : (Int) -> Any {

    /**
     * Returns the key of the album at [index].
     *
     * @param index position in the grid.
     * @return key of the album.
     */
    override operator fun invoke(index: Int): Any {
        // The selector must give distinct keys for distinct albums. An index outside items throws
        // IndexOutOfBoundsException.
        return key(items[index])
    }
}
