package org.prirevia.ultrasonic.ui.screens

import java.io.File
import java.util.Comparator
import kotlin.math.max
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.util.FileUtil
import org.prirevia.ultrasonic.util.Storage

class NewestFirstComparator : Comparator<Track> {
    override fun compare(o1: Track, o2: Track): Int {
        val path1 = FileUtil.getPinnedFile(o1)
        val path2 = FileUtil.getCompleteFile(o1)
        val withContent1 = if (Storage.isPathExists(path1)) File(path1) else null
        val fileInDocumentFile1 = if (Storage.isPathExists(path2)) File(path2) else null
        // Newer of the pinned and complete files' modification times; 0 when neither exists, so
        // such tracks sort last.
        val lastModified1 = max(
            withContent1?.lastModified() ?: 0L,
            fileInDocumentFile1?.lastModified() ?: 0L
        )
        val path3 = FileUtil.getPinnedFile(o2)
        val path4 = FileUtil.getCompleteFile(o2)
        val withContent2 = if (Storage.isPathExists(path3)) File(path3) else null
        val fileInDocumentFile2 = if (Storage.isPathExists(path4)) File(path4) else null
        val lastModified2 = max(
            withContent2?.lastModified() ?: 0L,
            fileInDocumentFile2?.lastModified() ?: 0L
        )
        // Arguments swapped for descending order: a track modified at 2000 comes before one at
        // 1000.
        return compareValues(lastModified2, lastModified1)
    }
}
