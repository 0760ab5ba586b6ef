package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.prirevia.ultrasonic.ui.screens.MoreScreen

/**
 * Composable content for the More navigation route.
 */
internal class MoreRouteContent(
    private val navController: NavHostController
) {
    /**
     * Renders the more screen with navigation callbacks.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Each entry navigates to a fixed route with no arguments. The strings must match
        // destinations registered on this NavHostController, or navigate throws
        // IllegalArgumentException.
        MoreScreen(
            onServerManagementClick = {
                navController.navigate("server_management")
            },
            onPlaylistsClick = {
                navController.navigate("playlists")
            },
            onDownloadsClick = {
                navController.navigate("downloads")
            },
            onOfflineLibraryClick = {
                navController.navigate("offline_library")
            },
            onLastFmImportClick = {
                navController.navigate("lastfm_import")
            }
        )
    }
}
