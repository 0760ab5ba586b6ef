/*
 * Shows the tracks of a dynamic playlist: the route's playlistType and playlistName arguments are
 * turned into a Playlist whose id carries a "dynamic_" prefix, and PlaylistTracksScreen gets that
 * playlist together with a back action that pops the navigation stack.
 */
package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.prirevia.ultrasonic.ui.screens.PlaylistTracksScreen

internal class DynamicPlaylistTracksDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val playlistType = backStackEntry.arguments?.getString("playlistType") ?: ""
        val playlistName = backStackEntry.arguments?.getString("playlistName") ?: "Unknown Playlist"
        // A type of "recent" gives the id "dynamic_recent", and a missing type gives just
        // "dynamic_".
        val playlist = org.prirevia.ultrasonic.domain.Playlist("dynamic_$playlistType", playlistName)
        // Keyed on navController so the same lambda survives recomposition; the trailing Unit
        // drops popBackStack's Boolean result so the lambda fits a () -> Unit callback.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }

        PlaylistTracksScreen(
            playlist = playlist,
            onBack = onBack
        )
    }
}
