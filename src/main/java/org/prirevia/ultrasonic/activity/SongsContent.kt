package org.prirevia.ultrasonic.activity

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import org.prirevia.ultrasonic.ui.screens.SongsScreen

/**
 * Body of the library_songs route: random songs to play.
 */
@Composable
internal fun SongsContent(navController: NavController) {
    SongsScreen(onBackClick = { navController.popBackStack() })
}
