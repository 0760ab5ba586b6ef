/*
 * Binds one album to a click handler, so invoking it with no arguments calls the handler with that
 * album.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

internal class AlbumClickAction(
    val onAlbumClick: (Album) -> Unit,
    val album: Album
) : () -> Unit {
    override fun invoke() {
        onAlbumClick(album)
    }
}
