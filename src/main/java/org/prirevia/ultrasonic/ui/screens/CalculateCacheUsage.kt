package org.prirevia.ultrasonic.ui.screens

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.prirevia.ultrasonic.util.FileUtil

/**
 * Bytes taken by the downloaded tracks: every file under the music folder, pinned and cached.
 */
internal suspend fun calculateCacheUsage(): Long = withContext(Dispatchers.IO) {
    FileUtil.musicDirectory.walkTopDown()
        .filter { it.isFile }
        .sumOf { it.length() }
}
