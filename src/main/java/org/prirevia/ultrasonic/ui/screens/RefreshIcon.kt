/*
 * Picks between a spinner and a refresh icon from two flags. The spinner shows if either
 * isRefreshing or isLoading is true, so a user refresh and a load started elsewhere look the same.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Refresh icon, replaced by a progress indicator while refreshing or loading.
 */
@Composable
internal fun RefreshIcon(
    isRefreshing: MutableState<Boolean>,
    isLoading: State<Boolean>
) {
    // Reading both values here makes this recompose whenever either state changes.
    if (isRefreshing.value || isLoading.value) {
        // At 24 dp it fills the space of a standard icon.
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 2.dp
        )
    } else {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = "Refresh",
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
