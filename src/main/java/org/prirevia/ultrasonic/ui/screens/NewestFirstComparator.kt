/*
 * Orders tracks so the one whose pinned or complete file was modified most recently comes first. A
 * track's time is the later of its two files' modification times.
 */
package org.prirevia.ultrasonic.ui.screens

import java.io.File
import java.util.Comparator
import kotlin.math.max
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.util.FileUtil
import org.prirevia.ultrasonic.util.Storage

class NewestFirstComparator : Comparator<Track> {
    override fun compare(o1: Track, o2: Track): Int {
        val pinnedPath1 = FileUtil.getPinnedFile(o1)
        val completePath1 = FileUtil.getCompleteFile(o1)
        val pinnedFile1 = if (Storage.isPathExists(pinnedPath1)) File(pinnedPath1) else null
        val completeFile1 = if (Storage.isPathExists(completePath1)) File(completePath1) else null
        // A missing file counts as 0, so a track with neither file sorts no earlier than any other
        // track.
        val lastModified1 = max(
            pinnedFile1?.lastModified() ?: 0L,
            completeFile1?.lastModified() ?: 0L
        )
        val pinnedPath2 = FileUtil.getPinnedFile(o2)
        val completePath2 = FileUtil.getCompleteFile(o2)
        val pinnedFile2 = if (Storage.isPathExists(pinnedPath2)) File(pinnedPath2) else null
        val completeFile2 = if (Storage.isPathExists(completePath2)) File(completePath2) else null
        val lastModified2 = max(
            pinnedFile2?.lastModified() ?: 0L,
            completeFile2?.lastModified() ?: 0L
        )
        // The swapped arguments give descending order: with o1 at 100 and o2 at 200 the result is
        // positive, placing o2 first.
        return compareValues(lastModified2, lastModified1)
    }
}
