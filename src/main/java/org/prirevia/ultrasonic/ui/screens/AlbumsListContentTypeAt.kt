/*
 * Turns a per-album content-type function into a lookup by list index over the captured list; an
 * index outside that list throws.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

internal class AlbumsListContentTypeAt(
    private val contentType: (item: Album) -> Any?,
    private val items: List<Album>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
