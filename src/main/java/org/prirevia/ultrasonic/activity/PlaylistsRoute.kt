package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.ui.screens.PlaylistsScreen
import timber.log.Timber

/**
 * Playlists navigation route for Jetpack Navigation Compose.
 */
class PlaylistsRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Back pops the current entry. Creating a playlist only logs and does not navigate.
        PlaylistsScreen(
            onBackClick = { navController.popBackStack() },
            onPlaylistClick = { playlist -> onPlaylistClick(navController, playlist) },
            onCreatePlaylistClick = { Timber.d("Navigate to create playlist") }
        )
    }
    
    /**
     * Navigates to playlist_tracks/{id}/{name}, with both values taken directly from the clicked
     * playlist.
     */
    private fun onPlaylistClick(navController: NavHostController, playlist: Playlist) {
        Timber.d("Navigating to playlist tracks: ${playlist.name}")
        navController.navigate("playlist_tracks/${playlist.id}/${playlist.name}")
    }
}
