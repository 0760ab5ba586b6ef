package org.prirevia.ultrasonic.activity

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.ui.components.NewPlaylistForm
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
        // Back pops the current entry. Creating a playlist shows the new-playlist form in place of
        // the list until it is created or cancelled.
        var creating by remember { mutableStateOf(false) }
        if (creating) {
            NewPlaylistForm(
                track = null,
                onDismiss = { creating = false },
                onPlaylistCreated = { _, _ -> creating = false },
                modifier = Modifier.padding(16.dp)
            )
            return
        }
        PlaylistsScreen(
            onBack = { navController.popBackStack() },
            onPlaylistClick = { playlist -> onPlaylistClick(navController, playlist) },
            onCreatePlaylist = { creating = true }
        )
    }
    
    /**
     * Navigates to playlist_tracks/{id}/{name}, with both values taken from the clicked
     * playlist and URI-encoded.
     */
    private fun onPlaylistClick(navController: NavHostController, playlist: Playlist) {
        Timber.d("Navigating to playlist tracks: ${playlist.name}")
        navController.navigate("playlist_tracks/${Uri.encode(playlist.id)}/${Uri.encode(playlist.name)}")
    }
}
