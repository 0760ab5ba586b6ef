/*
 * Turns an album click into a no-argument action; content must be AlbumContent, or invoking it
 * throws ClassCastException.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.RoomContent

private class RoomAlbumClickAction(
    private val onAlbumClick: (Album) -> Unit,
    private val content: RoomContent,
) : () -> Unit {
    override fun invoke() {
        onAlbumClick((content as RoomContent.AlbumContent).album)
    }
}
