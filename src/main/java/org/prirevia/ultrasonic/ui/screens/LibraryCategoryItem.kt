package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One category of the library hub: its icon and title; a tap opens it.
 */
@Composable
fun LibraryCategoryItem(category: LibraryCategory, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(category.title) },
        leadingContent = { Icon(category.icon, contentDescription = null) },
        modifier = Modifier.clickable(onClick = onClick)
    )
}
