/*
 * Renders the artist at index as a card whose click navigates with its id and name, or "Unknown"
 * when the name is null.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.prirevia.ultrasonic.domain.Artist

@Composable
internal fun LazyItemScope.OfflineArtistItem(
	items: List<Artist>,
	index: Int,
	onNavigateToArtist: (String, String)->(Unit),
)
{
	val artist = items[index]
	OfflineArtistCard(
		artist = artist,
		onClick = { onNavigateToArtist(artist.id, artist.name ?: "Unknown") },
	)
}
