/*
 * Renders one offline album row picked by index: tapping the card navigates to that album, and the
 * play action loads its tracks on the given scope and starts the player at track zero.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.model.PlayerModel
import timber.log.Timber

@Composable
internal fun LazyItemScope.OfflineAlbumItem(
	items: List<Album>,
	index: Int,
	onNavigateToAlbum: (Album) -> Unit,
	playerModel: PlayerModel?,
	scope: CoroutineScope,
)
{
	val album = items[index]
	OfflineAlbumCard(
		album = album,
		onClick = { onNavigateToAlbum(album) },
		onPlayClick = {
			// Play OFFLINE album
			playerModel?.let { pm: PlayerModel ->
				scope.launch {
					val tracks = loadTracksForAlbum(
						albumId = album.id,
					)
					// An empty track list only logs a warning, and playback is never started.
					if (tracks.isNotEmpty()) {
						Timber.d("Playing offline album: ${album.title}")
						pm.playAlbum(
							album = album,
							tracks = tracks,
							startIndex = 0,
						)
					} else
						Timber.w("No offline tracks found for album: ${album.title}")
				}
			}
		},
	)
}
