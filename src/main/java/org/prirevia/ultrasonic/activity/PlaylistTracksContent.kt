package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController

/**
 * Body of the routes "playlist_tracks/{playlistId}/{playlistName}" and
 * "dynamic_playlist/{playlistType}/{playlistName}": the second carries a playlistType, which
 * DynamicPlaylistTracksDestination reads. The NavHost provides the route's back stack entry as the
 * view model store owner of its content.
 */
@Composable
internal fun AnimatedContentScope.PlaylistTracksContent(navController: NavController) {
    val entry = LocalViewModelStoreOwner.current as NavBackStackEntry
    if (entry.arguments?.containsKey("playlistType") == true) {
        val destination = remember(navController) {
            DynamicPlaylistTracksDestination(navController as NavHostController)
        }
        destination(this, entry)
    } else {
        val destination = remember(navController) {
            PlaylistTracksDestination(navController as NavHostController)
        }
        destination(this, entry)
    }
}
