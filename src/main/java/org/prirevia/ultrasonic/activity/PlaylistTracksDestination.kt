/*
 * Shows the tracks of one stored playlist: the route's playlistId and playlistName arguments build
 * a Playlist for PlaylistTracksScreen, and the back action pops the navigation stack.
 */
package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.prirevia.ultrasonic.ui.screens.PlaylistTracksScreen

internal class PlaylistTracksDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing id falls back to an empty string and a missing name to "Unknown Playlist". The
        // name was Uri-encoded when PlaylistsDestination built the route.
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: ""
        val playlistName = backStackEntry.arguments?.getString("playlistName") ?: "Unknown Playlist"
        val playlist = org.prirevia.ultrasonic.domain.Playlist(playlistId, playlistName)
        // The trailing Unit discards popBackStack's Boolean so the remembered lambda is () ->
        // Unit.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }

        PlaylistTracksScreen(
            playlist = playlist,
            onBack = onBack
        )
    }
}
