/*
 * Adapts an album content-type function to index lookup; the index must be within items.
 */
package org.prirevia.ultrasonic.ui.screens

import org.prirevia.ultrasonic.domain.Album

internal class OfflineAlbumsContentTypeAt(private val contentType: (Album)->(Any?), private val items: List<Album>): (Int)->(Any?) {
	override fun invoke(index: Int): Any?
	{
		return contentType(items[index])
	}
}
