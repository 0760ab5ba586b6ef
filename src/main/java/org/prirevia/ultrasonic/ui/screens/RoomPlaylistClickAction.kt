/*
 * Turns a playlist click into a no-argument action; content must be PlaylistContent, or invoking
 * it throws ClassCastException.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.RoomContent

private class RoomPlaylistClickAction(
    private val onPlaylistClick: (Playlist) -> Unit,
    private val content: RoomContent,
) : () -> Unit {
    override fun invoke() {
        onPlaylistClick((content as RoomContent.PlaylistContent).playlist)
    }
}
