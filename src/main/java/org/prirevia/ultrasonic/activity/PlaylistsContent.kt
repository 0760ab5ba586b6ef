package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController

/**
 * Body of the route "playlists" (More › Playlists). The NavHost provides the route's back stack
 * entry as the view model store owner of its content.
 */
@Composable
internal fun AnimatedContentScope.PlaylistsContent(navController: NavController) {
    val destination = remember(navController) { PlaylistsDestination(navController as NavHostController) }
    destination(this, LocalViewModelStoreOwner.current as NavBackStackEntry)
}
