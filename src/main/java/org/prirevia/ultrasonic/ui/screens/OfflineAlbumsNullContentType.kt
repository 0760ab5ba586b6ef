/*
 * Gives null as the content type for every album, so no album gets a distinct type.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

internal object OfflineAlbumsNullContentType: (Album)->(Nothing?) {
	override fun invoke(album: Album): Nothing?
	{
		return null
	}
}
