package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.domain.Album

internal suspend fun loadOfflineAlbumsInto(albums: MutableState<List<Album>>, isLoading: MutableState<Boolean>)
{
	// Load albums for OFFLINE media
	// Albums are set before isLoading clears, so readers never see loading finished with the old
	// list.
	albums.value = loadOfflineAlbums()
	isLoading.value = false
}
