package org.prirevia.ultrasonic.service

import java.io.File
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.prirevia.ultrasonic.api.subsonic.SubsonicAPIClient
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.util.FileUtil
import org.prirevia.ultrasonic.util.Storage
import timber.log.Timber

/**
 * Downloads tracks from the active server's `stream` URL into the files FileUtil names, one after
 * the other, in the background.
 */
object DownloadService : KoinComponent {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _activeDownloads = MutableStateFlow<List<Track>>(emptyList())

    /** The tracks queued or downloading, in queue order */
    val activeDownloads: StateFlow<List<Track>> = _activeDownloads.asStateFlow()

    /**
     * Queues [tracks] for download: to their pinned file when [save], else to their cache
     * (complete) file. With [unpin] a pinned file becomes a cache file instead of being
     * downloaded again. With [sync] each downloaded track is also written to the offline meta
     * database, so that it shows offline. Tracks already on disk are not downloaded again.
     */
    fun downloadAsync(tracks: List<Track>, save: Boolean, unpin: Boolean, sync: Boolean): Job {
        _activeDownloads.update { it + tracks }
        return scope.launch {
            val client = get<SubsonicAPIClient>()
            for (track in tracks) {
                ensureActive()
                try {
                    val pinned = File(FileUtil.getPinnedFile(track))
                    val complete = File(FileUtil.getCompleteFile(track))
                    if (unpin && pinned.exists()) {
                        pinned.renameTo(complete)
                        continue
                    }
                    val target = if (save) pinned else complete
                    if (!Storage.isPathExists(target.path)) download(client.getStreamUrl(track.id), target)
                    if (sync) {
                        get<ActiveServerProvider>().getOfflineMetaDatabase().trackDao().insert(track)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Error downloading track: ${track.title}")
                } finally {
                    _activeDownloads.update { it - track }
                }
            }
        }
    }

    /** Cancels the downloads that are queued or running */
    fun clearDownloads() {
        scope.coroutineContext.cancelChildren()
        _activeDownloads.value = emptyList()
        Timber.i("Downloads cleared")
    }

    // Writes to a partial file first, so that a broken download never looks complete
    private fun download(url: String, target: File) {
        target.parentFile?.mkdirs()
        val partial = File(target.path + ".partial")
        URL(url).openStream().use { input ->
            partial.outputStream().use { output -> input.copyTo(output) }
        }
        partial.renameTo(target)
        Timber.d("Downloaded %s", target.name)
    }
}
