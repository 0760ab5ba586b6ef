package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The back arrow of the offline library's top bar.
 */
@Composable
internal fun OfflineLibraryNavigateIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
}
