/*
 * Shows the cache settings as a section of three items inside a lazy list item: configured size,
 * current usage and location. The caller owns every state holder, and this section only reads them
 * except on a usage click. That click launches a recalculation on the supplied scope and raises
 * the loading flag around it, so the usage subtitle shows "Calculating..." until the new value
 * arrives. Clicks on size and location do nothing.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Storage
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.CacheSettingsSection(
    scope: CoroutineScope,
    cacheSize: MutableState<Long>,
    isLoadingCacheSize: MutableState<Boolean>,
    currentCacheUsage: MutableState<Long>,
    customCacheLocation: MutableState<Boolean>
) {
    SettingsSection(title = "Cache Settings", icon = Icons.Default.Storage) {
        SettingsItem(
            title = "Cache Size",
            subtitle = formatCacheSize(cacheSize.value),
            icon = Icons.Default.Storage,
            onClick = {}
        )

        SettingsItem(
            title = "Cache Usage",
            subtitle = if (isLoadingCacheSize.value) {
                "Calculating..."
            } else {
                // Usage is formatted together with the configured size.
                formatCacheUsage(currentCacheUsage.value, cacheSize.value)
            },
            icon = Icons.Default.Storage,
            onClick = {
                scope.launch {
                    // The flag is raised before the suspending call, so recomposition shows
                    // "Calculating..." while usage is computed.
                    isLoadingCacheSize.value = true
                    currentCacheUsage.value = calculateCacheUsage()
                    isLoadingCacheSize.value = false
                }
            }
        )

        SettingsItem(
            title = "Cache Location",
            subtitle = if (customCacheLocation.value) "Custom location" else "Default",
            icon = Icons.Default.Folder,
            onClick = {}
        )
    }
}
