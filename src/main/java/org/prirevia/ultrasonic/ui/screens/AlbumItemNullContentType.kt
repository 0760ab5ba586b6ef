package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

/**
 * Default contentType function for album items; always returns null.
 */
object AlbumItemNullContentType : (Album) -> Any? {
    /**
     * Every album maps to null, so all items share a single content type.
     */
    override fun invoke(album: Album): Any? = null
}
