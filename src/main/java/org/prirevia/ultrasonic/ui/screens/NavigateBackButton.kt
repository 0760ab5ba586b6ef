/*
 * Draws a back-arrow icon button in the theme's primary colour that calls the given callback when
 * tapped. Accessibility services read "Back" as its content description.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Navigation back button.
 */
@Composable
internal fun NavigateBackButton(onNavigateBack: () -> Unit) {
    IconButton(onClick = onNavigateBack) {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Back",
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
