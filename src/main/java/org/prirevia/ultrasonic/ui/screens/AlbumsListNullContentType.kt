/*
 * Content-type function that returns null for every album.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

internal object AlbumsListNullContentType : (Album) -> Nothing? {
    override fun invoke(item: Album): Nothing? = null
}
