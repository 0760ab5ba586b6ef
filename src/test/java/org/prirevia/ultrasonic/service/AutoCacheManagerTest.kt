/*
 * Checks auto-cache against the stub, with auto-cache switched on before each test. The first test
 * boosts one track and plays an album to the end so its tracks enter the database. It then stars a
 * room holding that album, triggers the worker, waits for the pinned files, and compares the
 * stats. The second test shrinks the budget so that only the newest boost fits, then checks that a
 * second run queues nothing more.
 */
package org.prirevia.ultrasonic.service

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.BoostRepository
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.model.RoomListModel
import org.prirevia.ultrasonic.stopApp
import org.prirevia.ultrasonic.stopPlayer
import org.prirevia.ultrasonic.util.FileUtil
import org.prirevia.ultrasonic.util.Settings
import org.robolectric.Shadows.shadowOf

/**
 * Auto-cache against the stub: boosted tracks and the tracks of starred rooms are saved for good
 * (pinned) within the share of the cache that auto-cache may fill.
 */
@RunWith(AndroidJUnit4::class)
class AutoCacheManagerTest {
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        StubServer.useAsActiveServer()
        Settings.autoCacheEnabled = true
    }

    @After
    fun tearDown() {
        stopPlayer()
        stopApp()
    }

    @Test
    fun aBoostedTrackAndAStarredRoomsAlbumAreDownloadedAndCounted() = runBlocking {
        // The boosted track is al-1's first track, tr-1.
        koin.get<BoostRepository>().boostTrack(albumTracks("al-1").first())
        // The album's tracks enter the catalogue as they are listened to
        val album = listenToTheEnd("al-2")
        val rooms = koin.get<RoomListModel>()
        val room = rooms.createRoom("Evenings", "")!!
        rooms.setRoomStarred(room, true)
        rooms.addAlbumToRoom(room.id, album)

        AutoCacheWorker.triggerUpdate()

        // tr-1 comes from the boost; tr-4 and tr-5 are al-2's tracks, cached through the starred
        // room.
        val expected = listOf("tr-1", "tr-4", "tr-5")
        // Waits until the files exist and no download is still active, so the stats below are not
        // read mid-download.
        awaitTrue { expected.all { pinned(it).exists() } && DownloadService.activeDownloads.value.isEmpty() }
        val stats = koin.get<AutoCacheManager>().getAutoCacheStats()
        assertEquals(3, stats.totalTracksToCache)
        assertEquals(3, stats.cachedTracksCount)
        assertEquals(0, stats.pendingTracksCount)
        // The total size must match the bytes of the three pinned files on disk.
        assertEquals(expected.sumOf { pinned(it).length() }, stats.totalSize)
    }

    @Test
    fun theBudgetCountsWhatIsCachedAndStopsWhereItEnds() = runBlocking {
        // Boosted tr-2 (32044 bytes), then tr-1 (16044 bytes): the newest boost comes first
        val (first, second) = albumTracks("al-1")
        val boosts = koin.get<BoostRepository>()
        boosts.boostTrack(second)
        // The pause gives the two boosts different times, so tr-1, boosted later, is ranked first.
        Thread.sleep(5)
        boosts.boostTrack(first)
        // A budget of about 40000 bytes
        Settings.cacheSizeMB = 1
        // 1 MB is 1,048,576 bytes, so a share of 40000 / 1,048,576 of it comes to the 40000 bytes
        // mentioned above.
        Settings.autoCachePercentage = 40000f / (1024 * 1024)
        val manager = koin.get<AutoCacheManager>()

        manager.updateAutoCache()
        // tr-1 at 16044 bytes fits. tr-2 would add 32044 for 48088 in total, over the 40000
        // budget, so it is left out.
        awaitTrue { pinned("tr-1").exists() && DownloadService.activeDownloads.value.isEmpty() }
        assertFalse(pinned("tr-2").exists())

        // tr-2 alone would fit, but not with tr-1 already on disk
        manager.updateAutoCache()
        // Nothing new is queued: 16044 already cached plus 32044 still exceeds 40000.
        assertTrue(DownloadService.activeDownloads.value.isEmpty())
        assertFalse(pinned("tr-2").exists())
    }

    /**
     * The album is fetched as a directory on the calling thread, and only its tracks are kept.
     */
    private fun albumTracks(id: String): List<Track> =
        MusicServiceFactory.getMusicService().getAlbumAsDir(id, null, false).tracks

    // The stub serves WAV files
    private fun pinned(id: String) = File(FileUtil.getPinnedFile(Track(id, serverId = 1, suffix = "wav")))

    /**
     * Plays the album from its first track and waits until the track DAO holds a row for each of
     * its tracks. It then returns the album so it can be added to a room.
     */
    private suspend fun listenToTheEnd(albumId: String): Album {
        val tracks = albumTracks(albumId)
        val music = MusicServiceFactory.getMusicService()
        val album = withContext(Dispatchers.IO) { music.getAlbum(albumId, null, false)!! }
        koin.get<PlayerModel>().playAlbum(album, tracks, 0)
        val trackDao = koin.get<ActiveServerProvider>().getActiveMetaDatabase().trackDao()
        // The DAO query runs on IO inside runBlocking because the condition passed to awaitTrue is
        // not a suspending function.
        awaitTrue { runBlocking(Dispatchers.IO) { trackDao.byAlbum(albumId).size } == tracks.size }
        return album
    }

    // Pumps the main looper (the player's) while waiting
    private fun awaitTrue(condition: () -> Boolean) {
        // Up to 3000 rounds of 10 ms each, about 30 s of simulated time and at least 6 s of real
        // time, before it throws.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
            if (condition()) return
        }
        throw AssertionError("condition not met")
    }
}
