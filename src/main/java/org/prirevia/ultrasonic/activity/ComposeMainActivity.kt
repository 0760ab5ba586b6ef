/*
 * Hosts the Compose user interface in a Koin-scoped activity. onCreate first switches to
 * edge-to-edge drawing and, if the setting is on, starts the auto-cache worker. It then resolves
 * two view models and an ActiveServerProvider from Koin, turning any failure into null. Finally it
 * sets the content inside AppTheme, colors the system bars, and hands all three nullable
 * dependencies to MainScreenWithBottomNav. The dependencies are resolved before setContent, so the
 * composition captures them once per onCreate.
 */
package org.prirevia.ultrasonic.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.scope.ScopeActivity
import org.koin.viewmodel.resolveViewModel
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.model.AlbumListModel
import org.prirevia.ultrasonic.model.ServerSettingsModel
import org.prirevia.ultrasonic.service.AutoCacheWorker
import org.prirevia.ultrasonic.ui.theme.AppTheme
import org.prirevia.ultrasonic.util.Settings
import timber.log.Timber

/**
 * ScopeActivity gives the activity its own Koin scope, exposed as `scope` and used below to fetch
 * ActiveServerProvider.
 */
class ComposeMainActivity : ScopeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("ComposeMainActivity: onCreate")

        // Enable edge-to-edge
        enableEdgeToEdge()

        // Explicitly control system bars - don't let the system manage them
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Start auto-cache worker
        if (Settings.autoCacheEnabled) {
            // Only runs when the cache setting is enabled; nothing here stops an earlier trigger
            // from another onCreate.
            AutoCacheWorker.triggerUpdate()
        }

        // Get the ViewModel instances from Koin
        val albumListModel = try {
            Timber.d("Attempting to get AlbumListModel from Koin")
            val koinScope = getKoinScope()
            // Resolving against this activity's viewModelStore ties the instance to that store, so
            // a configuration change returns the same view model instead of a new one.
            val viewModel = resolveViewModel(AlbumListModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, koinScope, null)
            Timber.d("Successfully obtained AlbumListModel: $viewModel")
            viewModel
        } catch (e: Exception) {
            // Any exception during resolution is logged and becomes null, so
            // MainScreenWithBottomNav must cope with a missing AlbumListModel.
            Timber.e(e, "Failed to get AlbumListModel, continuing without it")
            null
        }

        val serverSettingsModel = try {
            val koinScope = getKoinScope()
            resolveViewModel(ServerSettingsModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, koinScope, null)
        } catch (e: Exception) {
            Timber.e(e, "Failed to get ServerSettingsModel, continuing without it")
            null
        }

        // Read from the activity's own Koin scope rather than through the view-model path; failure
        // again yields null.
        val activeServerProvider = try {
            scope.get<ActiveServerProvider>()
        } catch (e: Exception) {
            Timber.e(e, "Failed to get ActiveServerProvider, continuing without it")
            null
        }

        setContent {
            AppTheme {
                // Get theme colors
                val surfaceColor = MaterialTheme.colorScheme.surface
                val surfaceContainerColor = MaterialTheme.colorScheme.surfaceContainer

                // Set status bar and navigation bar colors to match app theme
                val useDarkIcons = !isSystemInDarkTheme()
                // SideEffect runs after each successful recomposition, so the bar colors and icon
                // tint are reapplied whenever the theme colors or dark mode change.
                SideEffect {
                    val insetsController = WindowCompat.getInsetsController(window, window.decorView)

                    // Set status bar icon colors based on theme
                    insetsController.isAppearanceLightStatusBars = useDarkIcons

                    // Set system bar background colors to match our theme
                    window.statusBarColor = surfaceColor.toArgb()
                    // The navigation bar takes surfaceContainer while the status bar takes
                    // surface, so the two bars can differ in shade.
                    window.navigationBarColor = surfaceContainerColor.toArgb()
                }

                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Receives all three dependencies as possibly null values, following the
                    // try/catch blocks above.
                    MainScreenWithBottomNav(
                        albumListModel = albumListModel,
                        serverSettingsModel = serverSettingsModel,
                        activeServerProvider = activeServerProvider
                    )
                }
            }
        }
    }
}
