/*
 * Turns a per-album key function into a lookup by list index, reading the album from the captured
 * list.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

internal class AlbumsListKeyAt(
    private val key: (item: Album) -> Any,
    private val items: List<Album>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
