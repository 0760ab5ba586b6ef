/*
 * Binds one playlist to a selection callback, giving a no-argument action that passes that
 * playlist on.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Playlist

internal class PlaylistSelectAction(
    private val onPlaylistSelected: (Playlist) -> Unit,
    private val playlist: Playlist
) : () -> Unit {
    override fun invoke() {
        onPlaylistSelected(playlist)
    }
}
