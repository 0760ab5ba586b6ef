package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.prirevia.ultrasonic.ui.screens.PlaylistsScreen
import timber.log.Timber

internal class PlaylistsDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Kept across recompositions while navController stays the same; Unit discards
        // popBackStack's Boolean result.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        val onPlaylistClick = remember(navController) { { playlist: org.prirevia.ultrasonic.domain.Playlist ->
            navigatePlaylistTracks(navController, playlist)
        }}
        val onCreatePlaylist = remember { {
            Timber.d("Navigate to create playlist")
        }}

        PlaylistsScreen(
            onBack = onBack,
            onPlaylistClick = onPlaylistClick,
            onCreatePlaylist = onCreatePlaylist
        )
    }

    /**
     * Builds the route "playlist_tracks/{id}/{name}", whose two segments PlaylistTracksDestination
     * reads back as playlistId and playlistName.
     */
    private fun navigatePlaylistTracks(navController: NavHostController, playlist: org.prirevia.ultrasonic.domain.Playlist) {
        Timber.d("Navigating to playlist tracks: ${playlist.name}")
        navController.navigate("playlist_tracks/${playlist.id}/${playlist.name}")
    }
}
