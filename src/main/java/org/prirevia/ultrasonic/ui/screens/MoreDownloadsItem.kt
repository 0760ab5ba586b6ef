/*
 * Shows a one-line note giving how many downloads lie beyond the first SHOWN_DOWNLOADS entries.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun MoreDownloadsItem(
    downloads: List<*>
) {
    // The number is downloads.size minus SHOWN_DOWNLOADS, so with 12 downloads and SHOWN_DOWNLOADS
    // at 10 the text reads "... and 2 more downloads".
    Text(
        text = "... and ${downloads.size - SHOWN_DOWNLOADS} more downloads",
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}
