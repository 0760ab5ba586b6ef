/*
 * Renders the auto-cache part of the downloads settings. It shows a switch for the feature and,
 * only while the switch is on, a statistics block. Every value lives in a MutableState holder
 * passed in by the caller, so the flag, the loading state, the stats and the cached track list are
 * shared with whoever else holds them. Statistics are fetched only on demand, when the button
 * launches AutoCacheStatsLoader on the supplied CoroutineScope with those holders.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.service.AutoCacheManager
import org.prirevia.ultrasonic.service.AutoCacheStats
import org.prirevia.ultrasonic.util.Settings

/**
 * Auto-cache section for DownloadsSettingsScreen
 */
class AutoCacheSection @Suppress("LongParameterList") constructor(
    private val scope: CoroutineScope,
    private val autoCacheManager: AutoCacheManager,
    private val activeServerProvider: ActiveServerProvider,
    private val autoCacheEnabled: MutableState<Boolean>,
    private val isLoadingAutoCacheStats: MutableState<Boolean>,
    private val autoCacheStats: MutableState<AutoCacheStats?>,
    private val cachedTracks: MutableState<List<org.prirevia.ultrasonic.domain.Track>>
) {
    /**
     * The LazyItemScope argument is ignored, and with(this.scope) makes the CoroutineScope the
     * receiver instead.
     */
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) =
        with(this.scope) {
            SettingsSection(
                title = "Auto-Cache",
                icon = Icons.Default.CloudDone
            ) {
                var isEnabled by autoCacheEnabled
                // A toggle first updates the in-memory holder, which drives this UI, then persists
                // the same value to Settings. The switch's starting value is whatever the caller
                // put in the holder and is not read from Settings here.
                SettingsItemWithSwitch(
                    title = "Enable Auto-Cache",
                    subtitle = "Automatically cache boosted tracks and starred room content",
                    icon = Icons.Default.CloudDone,
                    checked = isEnabled,
                    onCheckedChange = { enabled ->
                        isEnabled = enabled
                        Settings.autoCacheEnabled = enabled
                    }
                )

                // Turning the switch off removes the stats block and its button. The stats holder
                // keeps its last value, so turning the switch back on shows that value again.
                if (isEnabled) {
                    Spacer(modifier = Modifier.height(8.dp))

                    AutoCacheStatsSection()
                }
            }
        }

    @Composable
    private fun AutoCacheStatsSection() {
        val statsLoading by isLoadingAutoCacheStats
        val stats by autoCacheStats

        // While the flag is true only this message is composed, so the button is absent until the
        // flag is cleared.
        if (statsLoading) {
            Text(
                text = "Loading auto-cache statistics...",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(16.dp)
            )
        } else {
            // A null value, as before any load, shows no card and only the button. A loaded value
            // is shown through its toString.
            stats?.let { currentStats ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant
                    )
                ) {
                    Text(
                        text = currentStats.toString(),
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.padding(16.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // remember keeps one lambda per scope, manager and provider, so recompositions hand
            // the button the same onClick.
            val loader: () -> Unit =
                remember(
                    scope,
                    autoCacheManager,
                    activeServerProvider,
                ) {
                    {
                        // Each press launches a new coroutine on the constructor's scope.
                        // AutoCacheStatsLoader is handed the loading, stats and track holders.
                        scope.launch {
                            AutoCacheStatsLoader(
                                autoCacheManager,
                                activeServerProvider,
                                isLoadingAutoCacheStats,
                                autoCacheStats,
                                cachedTracks
                            )
                        }
                    }
                }
            OutlinedButton(
                onClick = loader,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Show Auto-Cache Statistics")
            }
        }
    }
}
