/*
 * Shows a "Quick Actions" settings section with two full-width buttons that act on cache state
 * owned by the caller. Each click launches a coroutine in the given scope that writes into the two
 * passed MutableState objects, so whatever UI reads them recomposes with the new loading flag and
 * usage figure.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.QuickActionsItem(
    scope: CoroutineScope,
    isLoadingCacheSize: MutableState<Boolean>,
    currentCacheUsage: MutableState<Long>
) {
    SettingsSection(
        title = "Quick Actions",
        icon = Icons.Default.Settings
    ) {
        // Clear Cache Button
        val onClearCacheClick: () -> Unit = remember(scope) {
            {
                // Runs in the caller's scope so the clear does not run inside the click callback;
                // both states are passed on for cleanCacheAndRecalculate to update.
                scope.launch {
                    cleanCacheAndRecalculate(isLoadingCacheSize, currentCacheUsage)
                }
            }
        }
        OutlinedButton(
            onClick = onClearCacheClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Clear Cache")
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Refresh Storage Stats Button
        val onRefreshStorageClick: () -> Unit = remember(scope) {
            {
                // The lambda is remembered per scope, so a new pair of state objects passed in
                // while the scope stays the same is not picked up.
                scope.launch {
                    // The flag is raised before measuring and lowered afterwards, so readers can
                    // show progress while calculateCacheUsage runs.
                    isLoadingCacheSize.value = true
                    // The new total replaces the old value.
                    currentCacheUsage.value = calculateCacheUsage()
                    isLoadingCacheSize.value = false
                }
            }
        }
        OutlinedButton(
            onClick = onRefreshStorageClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Refresh Storage Stats")
        }
    }
}
