/*
 * Hosts the server management screen. It passes on the server settings model and active server
 * provider given at construction, plus a back action that pops the navigation stack. The route's
 * arguments and the animation scope are not read.
 */
package org.prirevia.ultrasonic.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.model.ServerSettingsModel
import org.prirevia.ultrasonic.ui.screens.ServerManagementScreen

internal class ServerManagementDestination(
    private val serverSettingsModel: ServerSettingsModel,
    private val activeServerProvider: ActiveServerProvider,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Keyed on navController so recomposition reuses the same lambda; the trailing Unit drops
        // popBackStack's Boolean result so the lambda fits the screen's () -> Unit parameter.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }

        ServerManagementScreen(
            serverSettingsModel = serverSettingsModel,
            activeServerProvider = activeServerProvider,
            onBack = onBack
        )
    }
}
