/*
 * Chooses tracks to keep on the device automatically: the union of boosted tracks and every track
 * of albums in starred rooms, read from the active server's meta database. updateAutoCache is the
 * entry point. It first copies locally present tracks into the offline database, then works out a
 * byte budget and drops tracks already on disk. It then takes tracks in selection order until the
 * budget is exceeded and queues them with DownloadService. getAutoCacheStats reuses the same
 * selection and file checks to report counts and bytes. Everything runs on Dispatchers.IO, and
 * failures are logged rather than rethrown.
 */
package org.prirevia.ultrasonic.service

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.MetaDatabase
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.util.FileUtil
import org.prirevia.ultrasonic.util.Settings
import org.prirevia.ultrasonic.util.Storage
import timber.log.Timber

/**
 * Manages automatic caching of boosted tracks and tracks of starred rooms.
 */
class AutoCacheManager : KoinComponent {

    private val activeServerProvider: ActiveServerProvider by inject()

    /**
     * Copies each active-database track whose pinned or complete file exists into the offline
     * database, along with its album and artist rows when the active database has them. A failure
     * on one track is logged and the loop moves on. A failure reading the databases ends the whole
     * sync.
     */
    suspend fun syncOfflineDatabase() = withContext(Dispatchers.IO) {
        Timber.i("AutoCache: Syncing offline database with downloaded files")

        try {
            val activeMetaDb = activeServerProvider.getActiveMetaDatabase()
            val offlineMetaDb = activeServerProvider.getOfflineMetaDatabase()

            // Get all tracks from active database
            val allTracks = activeMetaDb.trackDao().get()
            var syncedCount = 0

            for (track in allTracks) {
                // Check if file exists locally
                if (isTrackAvailableLocally(track)) {
                    try {
                        // Insert into offline database
                        offlineMetaDb.trackDao().insert(track)

                        // Also insert related album and artist
                        track.albumId?.let { albumId ->
                            activeMetaDb.albumDao().get(albumId)?.let { album ->
                                offlineMetaDb.albumDao().insert(album)
                            }
                        }

                        track.artistId?.let { artistId ->
                            activeMetaDb.artistDao().get(artistId)?.let { artist ->
                                offlineMetaDb.artistDao().insert(artist)
                            }
                        }

                        // Reached only if all inserts for this track succeeded. If the album or
                        // artist insert throws, the track row already inserted stays but is not
                        // counted.
                        syncedCount++
                    } catch (e: Exception) {
                        // Skip this track and continue
                        Timber.w(e, "AutoCache: Failed to sync track %s to offline database", track.id)
                    }
                }
            }

            Timber.i("AutoCache: Synced $syncedCount tracks to offline database")
        } catch (e: Exception) {
            Timber.e(e, "Error syncing offline database")
        }
    }

    /**
     * Returns early when auto-cache is disabled, nothing is selected, everything is already on
     * disk, or no track fits the budget.
     */
    suspend fun updateAutoCache() = withContext(Dispatchers.IO) {
        if (!Settings.autoCacheEnabled) {
            Timber.d("Auto-cache is disabled, skipping update")
            return@withContext
        }

        try {
            // Syncing first makes the offline database list files downloaded earlier before
            // anything new is queued.
            Timber.i("Starting auto-cache update")

            // Sync offline database first
            syncOfflineDatabase()

            val activeMetaDb = activeServerProvider.getActiveMetaDatabase()

            // Calculate available space
            val availableSpace = calculateAvailableAutoCacheSpace()
            Timber.d("Available auto-cache space: ${availableSpace / 1048576} MB")

            // Get tracks to auto-cache
            val tracksToCache = getTracksToAutoCache(activeMetaDb)
            Timber.i("Found ${tracksToCache.size} tracks to auto-cache")

            if (tracksToCache.isEmpty()) {
                Timber.i("No tracks to auto-cache")
                return@withContext
            }

            // Filter tracks that aren't already downloaded
            val tracksToDownload = tracksToCache.filter { track ->
                !isTrackAvailableLocally(track)
            }

            Timber.i("${tracksToDownload.size} tracks need to be downloaded")

            if (tracksToDownload.isEmpty()) {
                Timber.i("All auto-cache tracks are already downloaded")
                return@withContext
            }

            // Calculate sizes, starting from what auto-cache already keeps on disk
            var totalSize = getAutoCacheStats().totalSize
            val tracksForDownload = mutableListOf<Track>()

            // Greedy fill in selection order. totalSize starts at the bytes auto-cache tracks
            // already use, and each track adds its size, or 5 MB when unknown. The loop stops at
            // the first track that would exceed the budget, so smaller tracks after it are not
            // tried. Example: budget 100 MB, 90 MB on disk, tracks of 4, 8 and 2 MB: 94 fits, 102
            // breaks, so only the 4 MB track is queued.
            for (track in tracksToDownload) {
                val trackSize = track.size ?: 5L * 1024 * 1024 // 5MB default

                totalSize += trackSize
                if (totalSize > availableSpace) {
                    break // No more space
                }
                tracksForDownload.add(track)
            }

            if (tracksForDownload.size < tracksToDownload.size) {
                Timber.w("Only ${tracksForDownload.size} of ${tracksToDownload.size} tracks fit in available space (${availableSpace / 1048576} MB)")
            }

            if (tracksForDownload.isEmpty()) {
                return@withContext
            }

            Timber.i("Auto-cache: Queueing ${tracksForDownload.size} tracks (${totalSize / 1048576} MB total)")

            // Log first few tracks
            tracksForDownload.take(3).forEach { track ->
                Timber.d("  - ${track.artist} - ${track.title} (${track.size?.div(1048576)} MB)")
            }

            // Queue downloads using the async method
            DownloadService.downloadAsync(
                tracks = tracksForDownload,
                save = true,
                unpin = false,
                sync = true
            )

            Timber.i("Auto-cache: Successfully started downloading ${tracksForDownload.size} tracks")

        } catch (e: Exception) {
            Timber.e(e, "Error updating auto-cache")
        }
    }

    /**
     * A mutableSetOf is insertion-ordered, so boosted tracks come first, then starred-room tracks
     * in the order the rooms are returned. That order sets download priority in updateAutoCache.
     * Duplicates are removed according to Track's equality.
     */
    private suspend fun getTracksToAutoCache(metaDatabase: MetaDatabase): List<Track> = withContext(Dispatchers.IO) {
        val tracks = mutableSetOf<Track>()

        // 1. Get boosted tracks
        val boostedTracks = metaDatabase.boostRecordDao().getBoostedTracksList()
        tracks.addAll(boostedTracks)
        Timber.d("Found ${boostedTracks.size} boosted tracks")

        // 2. Get starred rooms
        val allRooms = metaDatabase.roomDao().getOrderedByStarred()
        // starred is nullable, and null counts as not starred.
        val starredRooms = allRooms.filter { it.starred == true }
        Timber.d("Found ${starredRooms.size} starred rooms")

        // 3. Get tracks from starred rooms
        val activeServerId = activeServerProvider.getActiveServer().id

        // Albums are looked up per room for the active server only, so rooms tied to other servers
        // contribute nothing.
        starredRooms.forEach { room ->
            val roomAlbums = metaDatabase.roomAlbumDao().getAlbumsForRoomAndServer(room.id, activeServerId)
            Timber.d("Room '${room.name}' has ${roomAlbums.size} albums")

            roomAlbums.forEach { album ->
                val albumTracks = metaDatabase.trackDao().byAlbum(album.id)
                tracks.addAll(albumTracks)
            }
        }

        Timber.d("Total unique tracks to auto-cache: ${tracks.size}")
        tracks.toList()
    }

    /**
     * Converts the cache size setting from MB to bytes and multiplies it by autoCachePercentage as
     * given. For example, 2000 MB with a value of 0.5 yields 1,048,576,000 bytes. A size of zero
     * or less falls back to 10 GiB, and the result is never negative.
     */
    private fun calculateAvailableAutoCacheSpace(): Long {
        val totalCache = Settings.cacheSizeMB.toLong() * 1024 * 1024

        return when {
            totalCache <= 0 -> 10L * 1024 * 1024 * 1024 // 10GB default
            else -> (totalCache * Settings.autoCachePercentage).toLong().coerceAtLeast(0L)
        }
    }

    /**
     * A track counts as local if either its pinned file or its complete cache file exists. The
     * pinned file is checked first.
     */
    private fun isTrackAvailableLocally(track: Track): Boolean {
        val pinnedPath = FileUtil.getPinnedFile(track)
        if (Storage.isPathExists(pinnedPath)) {
            return true
        }

        val cachePath = FileUtil.getCompleteFile(track)
        return Storage.isPathExists(cachePath)
    }

    /**
     * Size is taken from the pinned file when present, otherwise from the complete file, in the
     * same order as isTrackAvailableLocally, so a track stored both ways is counted once. Pending
     * is simply total minus cached.
     */
    suspend fun getAutoCacheStats(): AutoCacheStats = withContext(Dispatchers.IO) {
        val activeMetaDb = activeServerProvider.getActiveMetaDatabase()

        val allTracks = getTracksToAutoCache(activeMetaDb)
        val cachedTracks = allTracks.filter { isTrackAvailableLocally(it) }

        var cachedSize = 0L
        cachedTracks.forEach { track ->
            val pinnedPath = FileUtil.getPinnedFile(track)
            cachedSize += if (Storage.isPathExists(pinnedPath)) {
                File(pinnedPath).length()
            } else {
                val cachePath = FileUtil.getCompleteFile(track)
                // Rechecks existence, so a file that vanished since the filter adds 0 bytes
                // instead of reading a missing file.
                if (Storage.isPathExists(cachePath)) File(cachePath).length() else 0L
            }
        }

        // AutoCacheStats is Java: total, cached and pending tracks, then the size on disk
        AutoCacheStats(
            allTracks.size,
            cachedTracks.size,
            allTracks.size - cachedTracks.size,
            cachedSize
        )
    }
}
