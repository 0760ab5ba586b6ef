/*
 * Draws the filled refresh icon tinted with the theme's primary color; accessibility services
 * announce its "Refresh" content description.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun ForYouRefreshIcon() {
    Icon(
        Icons.Default.Refresh,
        contentDescription = "Refresh",
        tint = MaterialTheme.colorScheme.primary
    )
}
