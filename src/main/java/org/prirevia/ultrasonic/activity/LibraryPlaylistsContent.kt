package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController

/**
 * Body of the route "library_playlists" (Library › Playlists). The NavHost provides the route's
 * back stack entry as the view model store owner of its content.
 */
@Composable
internal fun AnimatedContentScope.LibraryPlaylistsContent(navController: NavController) {
    val route = remember(navController) { PlaylistsRoute(navController as NavHostController) }
    route(this, LocalViewModelStoreOwner.current as NavBackStackEntry)
}
