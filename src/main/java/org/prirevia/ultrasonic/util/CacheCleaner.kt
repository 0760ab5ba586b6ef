package org.prirevia.ultrasonic.util

import timber.log.Timber

/**
 * Frees the music cache: deletes every cached track file. Pinned (saved) files stay.
 */
class CacheCleaner {
    fun clean() {
        val cached = FileUtil.musicDirectory.walkTopDown()
            .filter { it.isFile && it.name.contains(".complete.") }
            .toList()
        cached.forEach { it.delete() }
        Timber.i("Cache cleaned: %d files deleted", cached.size)
    }
}
