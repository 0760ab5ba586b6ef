/*
 * Immutable record of a playlist's id, title, icon, description and color, with value-based
 * equality.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class PlaylistInfo(
    val id: String,
    val title: String,
    val icon: ImageVector,
    val description: String,
    val color: Color
)
