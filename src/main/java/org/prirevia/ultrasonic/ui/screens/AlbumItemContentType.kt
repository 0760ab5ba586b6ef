/*
 * Maps a lazy list index to its album's content type through the supplied function.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

/**
 * Proxy for contentType function.
 */
class AlbumItemContentType(
    private val contentType: (Album) -> Any?,
    private val items: List<Album>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
