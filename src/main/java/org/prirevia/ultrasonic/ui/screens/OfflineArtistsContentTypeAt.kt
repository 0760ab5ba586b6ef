/*
 * Adapts an artist content-type function to index lookup; the index must be within items.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Artist

internal class OfflineArtistsContentTypeAt(private val contentType: (Artist)->(Any?), private val items: List<Artist>): (Int)->(Any?) {
	override fun invoke(index: Int): Any?
	{
		return contentType(items[index])
	}
}
