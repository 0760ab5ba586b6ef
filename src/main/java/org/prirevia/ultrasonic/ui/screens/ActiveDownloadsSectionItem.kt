/*
 * Renders a settings section whose header shows how many downloads were passed in. Only the list's
 * size and emptiness are read, so its element type is left open. An empty list shows a single
 * placeholder line. Otherwise a row of two buttons is shown, and Clear All calls
 * DownloadService.clearDownloads() directly when tapped.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.prirevia.ultrasonic.service.DownloadService

@Composable
internal fun ActiveDownloadsSection(
    downloads: List<*>
) {
    // The count comes from downloads.size, so with three entries the header reads "Active
    // Downloads (3)".
    SettingsSection(
        title = "Active Downloads (${downloads.size})",
        icon = Icons.Default.CloudDownload
    ) {
        if (downloads.isEmpty()) {
            Text(
                text = "No active downloads",
                modifier = Modifier.padding(16.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight(1f), so each takes half of the row's width after the 8dp
                // gap between them.
                OutlinedButton(
                    onClick = { },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("View Downloads")
                }

                OutlinedButton(
                    onClick = {
                        // Clear all downloads using DownloadService
                        DownloadService.clearDownloads()
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("Clear All")
                }
            }
        }
    }
}
