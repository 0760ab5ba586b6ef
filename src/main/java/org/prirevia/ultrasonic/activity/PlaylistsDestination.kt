/*
 * Shows the list of playlists or, on request, the new-playlist form. A remembered creating flag
 * decides which of the two composes. PlaylistsScreen's create action sets the flag, and the form's
 * dismiss and created callbacks clear it again, which brings the list back. Tapping a playlist
 * navigates to its tracks route with the name Uri-encoded.
 */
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
import org.prirevia.ultrasonic.ui.components.NewPlaylistForm
import org.prirevia.ultrasonic.ui.screens.PlaylistsScreen
import timber.log.Timber

internal class PlaylistsDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        val onPlaylistClick = remember(navController) { { playlist: org.prirevia.ultrasonic.domain.Playlist ->
            navigatePlaylistTracks(navController, playlist)
        }}
        // Creating a playlist shows the new-playlist form in place of the list until it is created
        // or cancelled.
        var creating by remember { mutableStateOf(false) }
        // Needs no key because it only writes the creating state held by this composition.
        val onCreatePlaylist = remember { {
            Timber.d("Open the new playlist form")
            creating = true
        }}
        if (creating) {
            // The form gets no track, and both of its callbacks only clear the flag, ignoring the
            // two values passed to onPlaylistCreated.
            NewPlaylistForm(
                track = null,
                onDismiss = { creating = false },
                onPlaylistCreated = { _, _ -> creating = false },
                modifier = Modifier.padding(16.dp)
            )
            // Returning early keeps PlaylistsScreen out of composition while the form is showing.
            return
        }

        PlaylistsScreen(
            onBack = onBack,
            onPlaylistClick = onPlaylistClick,
            onCreatePlaylist = onCreatePlaylist
        )
    }

    private fun navigatePlaylistTracks(navController: NavHostController, playlist: org.prirevia.ultrasonic.domain.Playlist) {
        Timber.d("Navigating to playlist tracks: ${playlist.name}")
        // A playlist with id "7" named "Road Trip" routes to playlist_tracks/7/Road%20Trip, which
        // PlaylistTracksDestination reads back.
        navController.navigate("playlist_tracks/${playlist.id}/${Uri.encode(playlist.name)}")
    }
}
