/*
 * Click handler: reports onActiveChange(false), then passes the album to onNavigateToAlbum,
 * skipping navigation when that callback is null.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

class AlbumClick(
    private val onActiveChange: (Boolean) -> Unit,
    private val onNavigateToAlbum: ((Album) -> Unit)?,
    private val album: Album
) : Function0<Unit> {
    override fun invoke() {
        onActiveChange(false)
        onNavigateToAlbum?.invoke(album)
    }
}
