package org.prirevia.ultrasonic.ui.screens

import java.util.Locale

/**
 * The cache size for display; 0 or less means the cache has no limit.
 */
internal fun formatCacheSize(bytes: Long): String =
    if (bytes <= 0) "Unlimited" else formatBytes(bytes)

/**
 * The cache usage against the cache size, as "12.0 MB of 2.0 GB", or "12.0 MB used" without a
 * limit.
 */
internal fun formatCacheUsage(used: Long, total: Long): String =
    if (total <= 0) "${formatBytes(used)} used" else "${formatBytes(used)} of ${formatBytes(total)}"

/** How many tracks are downloaded ahead of the one playing */
internal fun formatPreloadCount(count: Int): String =
    if (count == 1) "1 track" else "$count tracks"

// Bytes in the largest unit that keeps the number at 1 or more, 1024 to the next unit
private fun formatBytes(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val units = listOf("KB", "MB", "GB", "TB")
    var value = bytes / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    return String.format(Locale.ROOT, "%.1f %s", value, units[unit])
}
