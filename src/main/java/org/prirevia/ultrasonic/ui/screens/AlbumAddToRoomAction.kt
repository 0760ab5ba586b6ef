/*
 * Wraps one album and its handler as a no-argument callback that passes that album when invoked.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

internal class AlbumAddToRoomAction(
    val onAddToRoom: (Album) -> Unit,
    val album: Album
) : () -> Unit {
    override fun invoke() {
        onAddToRoom(album)
    }
}
