/*
 * Defines the fixed set of bottom navigation entries as singleton objects, each carrying a route
 * string, a display title and a Material icon.
 */
package org.prirevia.ultrasonic.activity

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.MeetingRoom
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Because the class is sealed, the five objects below are its only subtypes, so a `when` over a
 * BottomNavItem can be exhaustive without an else branch.
 */
sealed class BottomNavItem(
    val route: String,
    val title: String,
    val icon: ImageVector
) {
    object NumberNine : BottomNavItem("number_nine", "#9", Icons.Filled.Home)
    object Rooms : BottomNavItem("rooms", "Rooms", Icons.Filled.MeetingRoom)
    object Boost : BottomNavItem("boost", "Boost", Icons.AutoMirrored.Filled.TrendingUp)
    object Library : BottomNavItem("library", "Library", Icons.Filled.LibraryMusic)
    object More : BottomNavItem("more", "More", Icons.Filled.MoreVert)
}
