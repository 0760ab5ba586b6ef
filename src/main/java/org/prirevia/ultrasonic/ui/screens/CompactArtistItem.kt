/*
 * One clickable artist row with a person icon, the name, and a second line for the album count
 * only when one is known.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.prirevia.ultrasonic.domain.ArtistOrIndex

/**
 * One artist row: name and, when known, how many albums.
 */
@Composable
fun CompactArtistItem(artist: ArtistOrIndex, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(artist.name ?: "Unknown Artist") },
        supportingContent = artist.albumCount?.let { count -> { Text("$count albums") } },
        leadingContent = { Icon(Icons.Default.Person, contentDescription = null) },
        modifier = Modifier.clickable(onClick = onClick)
    )
}
