/*
 * Click handler: reports onActiveChange(false), then passes the artist to onNavigateToArtist,
 * skipping navigation when that callback is null.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.ArtistOrIndex

class ArtistClick(
    private val onActiveChange: (Boolean) -> Unit,
    private val onNavigateToArtist: ((ArtistOrIndex) -> Unit)?,
    private val artist: ArtistOrIndex
) : Function0<Unit> {
    override fun invoke() {
        onActiveChange(false)
        onNavigateToArtist?.invoke(artist)
    }
}
