package org.prirevia.ultrasonic.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import org.prirevia.ultrasonic.util.Settings

/**
 * Only the switch writes back: it assigns into the caller's state, so the caller sees the change,
 * and saves the value in Settings. The two count items only display their values.
 */
@Composable
internal fun DownloadSettingsSection(
    preloadCount: MutableState<Int>,
    parallelDownloads: MutableState<Int>,
    wifiRequired: MutableState<Boolean>
) {
    SettingsSection(
        title = "Download Settings",
        icon = Icons.Default.CloudDownload
    ) {
        SettingsItem(
            title = "Preload Count",
            subtitle = formatPreloadCount(preloadCount.value),
            icon = Icons.Default.CloudDownload,
            onClick = { }
        )

        SettingsItem(
            title = "Parallel Downloads",
            subtitle = "${parallelDownloads.value} simultaneous downloads",
            icon = Icons.Default.CloudDownload,
            onClick = { }
        )

        SettingsItemWithSwitch(
            title = "WiFi Required",
            subtitle = "Only download on WiFi",
            icon = Icons.Default.Wifi,
            checked = wifiRequired.value,
            onCheckedChange = {
                wifiRequired.value = it
                Settings.wifiRequiredForDownload = it
            }
        )
    }
}
