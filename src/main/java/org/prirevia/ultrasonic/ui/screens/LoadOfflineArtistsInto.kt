package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.domain.Artist

internal suspend fun loadOfflineArtistsInto(artists: MutableState<List<Artist>>, isLoading: MutableState<Boolean>)
{
	// Load artists for OFFLINE media
	// Artists are set before isLoading clears, so readers never see loading finished with the old
	// list.
	artists.value = loadOfflineArtists()
	isLoading.value = false
}
