package org.prirevia.ultrasonic.ui.screens

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.util.FileUtil
import org.prirevia.ultrasonic.util.Storage

/**
 * The tracks of the offline database whose pinned or cached file is on disk, newest file first.
 */
internal suspend fun loadCachedTracks(activeServerProvider: ActiveServerProvider): List<Track> =
    withContext(Dispatchers.IO) {
        activeServerProvider.getOfflineMetaDatabase().trackDao().get()
            .filter { track ->
                Storage.isPathExists(FileUtil.getPinnedFile(track)) ||
                    Storage.isPathExists(FileUtil.getCompleteFile(track))
            }
            .sortedWith(NewestFirstComparator())
    }
