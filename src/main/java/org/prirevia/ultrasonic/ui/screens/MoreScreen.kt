/*
 * Shows a menu screen: a heading over a scrolling list of five cards, each pairing a title, icon
 * and subtitle with one of the caller's click callbacks. MoreScreen builds the entries and hands
 * each one to MoreItemCard, which draws the card and forwards taps to that entry's callback. The
 * screen keeps no state of its own and leaves all navigation to the callbacks. Each callback
 * defaults to a no-op, so a caller can leave out any it does not handle and that card then does
 * nothing when tapped.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistPlay
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.FileUpload
import androidx.compose.material.icons.filled.OfflinePin
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * More screen - entry points for settings and other options
 */
@Composable
fun MoreScreen(
    onMusicServersClick: () -> Unit = {},
    onPlaylistsClick: () -> Unit = {},
    onStorageClick: () -> Unit = {},
    onOfflineClick: () -> Unit = {},
    onImportClick: () -> Unit = {}
) {
    // The list is rebuilt on every recomposition, and its order is the display order: Playlists
    // comes first and the Last.fm import last. All five entries set enabled to true, so every card
    // accepts taps.
    val moreItems = listOf(
        MoreItem(
            title = "Playlists",
            icon = Icons.AutoMirrored.Filled.PlaylistPlay,
            subtitle = "Manage your playlists",
            enabled = true,
            onClick = onPlaylistsClick
        ),
        MoreItem(
            title = "Music Servers",
            icon = Icons.Default.Settings,
            subtitle = "Configure music servers",
            enabled = true,
            onClick = onMusicServersClick
        ),
        MoreItem(
            title = "Available Offline",
            icon = Icons.Default.OfflinePin,
            subtitle = "Browse and play your offline music",
            enabled = true,
            onClick = onOfflineClick
        ),
        MoreItem(
            title = "Storage & Downloads",
            icon = Icons.Default.CloudDownload,
            subtitle = "Manage cache, downloads, and storage",
            enabled = true,
            onClick = onStorageClick
        ),
        MoreItem(
            title = "Import Last.fm History",
            icon = Icons.Default.FileUpload,
            subtitle = "Import your listening history from Last.fm",
            enabled = true,
            onClick = onImportClick
        )
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "More",
            modifier = Modifier.padding(bottom = 16.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.headlineLarge
        )

        // Only this list scrolls; the heading above it stays fixed. spacedBy puts 8dp between
        // neighbouring cards but adds none before the first card or after the last.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The elvis fallback hands the card an empty lambda when the entry's onClick is null,
            // so MoreItemCard always gets a non-null callback.
            items(moreItems) { item ->
                MoreItemCard(
                    item = item,
                    onClick = item.onClick ?: {}
                )
            }
        }
    }
}

/**
 * Draws one entry as a full-width card that is itself the tap target. When item.enabled is false,
 * clickable ignores taps, but the card is still drawn with the same colours.
 */
@Composable
private fun MoreItemCard(
    item: MoreItem,
    onClick: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = item.enabled) { onClick() },
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon's contentDescription is the entry title, so accessibility services get a
            // label for it.
            Icon(
                imageVector = item.icon,
                contentDescription = item.title,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.size(16.dp))
            // weight(1f) gives the text column all the width left after the 24dp icon and the 16dp
            // spacer, so long text wraps inside the card rather than overflowing it.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
                // An empty subtitle is skipped entirely, so the card holds only the title line and
                // the 4dp gap above the subtitle goes with it.
                if (item.subtitle.isNotEmpty()) {
                    Text(
                        text = item.subtitle,
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
