package org.prirevia.ultrasonic.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Data class representing a menu item in the More screen
 */
internal data class MoreItem(
    val title: String,
    val icon: ImageVector,
    val subtitle: String,
    val enabled: Boolean,
    val onClick: (() -> Unit)?
)
