/*
 * Gives null as the content type for every artist, so no artist gets a distinct type.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Artist

internal object OfflineArtistsNullContentType: (Artist)->(Nothing?) {
	override fun invoke(artist: Artist): Nothing?
	{
		return null
	}
}
