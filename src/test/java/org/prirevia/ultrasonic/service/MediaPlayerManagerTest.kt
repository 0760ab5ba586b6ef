/*
 * Each test builds a queue from the stub's albums through PlayerModel. It pumps the main looper
 * until the model's flows reach the expected state, and reads recorded plays from the active
 * server's meta database. The tests cover recording a play, moving through the queue, adding,
 * removing and moving tracks, restoring a saved queue, media actions, completion statistics, and
 * switching servers.
 */
package org.prirevia.ultrasonic.service

import android.content.Intent
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.api.subsonic.SubsonicAPIClient
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.PlaySource
import org.prirevia.ultrasonic.domain.APIMusicDirectoryConverter
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.stopApp
import org.prirevia.ultrasonic.stopPlayer
import org.robolectric.Shadows.shadowOf

/**
 * Playback of the stub's albums through the PlayerModel and MediaPlayerManager that Koin provides.
 * The stub's tracks are 8 kHz mono PCM WAV files; under Robolectric the audio output is the
 * shadow AudioTrack. The player runs on the main looper and times its work by the clock of
 * Robolectric, so the tests pump the main looper forward a millisecond at a time.
 */
@RunWith(AndroidJUnit4::class)
class MediaPlayerManagerTest {
    /**
     * Like the model and the manager, this is read anew from GlobalContext on each access.
     */
    private val koin get() = GlobalContext.get()
    private val playerModel: PlayerModel get() = koin.get()
    private val manager: MediaPlayerManager get() = koin.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() {
        stopPlayer()
        stopApp()
    }

    @Test
    fun playingAnAlbumShowsItsTrackAndQueueAndRecordsThePlay() = runBlocking {
        val tracks = albumTracks("al-2")

        playerModel.playAlbum(Album("al-2", title = "Evening Tide"), tracks, 0)

        awaitMain { playerModel.isPlaying.value }
        assertEquals("tr-4", playerModel.currentTrack.value?.id)
        // The manager's playlist flow and the model's playlist must agree on the queue.
        assertEquals(listOf("tr-4", "tr-5"), manager.playlistStateFlow.value.map { it.id })
        assertEquals(listOf("tr-4", "tr-5"), playerModel.playlist.value.map { it.id })
        // The play event is written asynchronously, so this polls the database until tr-4's event
        // appears. Its source is ALBUM because playAlbum started it.
        val event = awaitValue { playEvents().firstOrNull { it.trackId == "tr-4" } }
        assertEquals(PlaySource.ALBUM.name, event.playSource)
    }

    @Test
    fun nextAndPreviousMoveThroughTheQueue() {
        albumTracks("al-1").forEach { playerModel.addToQueueBack(it) }
        // The first track added to an empty queue becomes the current one. At index 0 there is no
        // previous track, so canSeekToPrevious is false.
        awaitMain { playerModel.currentTrack.value?.id == "tr-1" }
        assertFalse(playerModel.canSeekToPrevious())

        playerModel.seekToNext()
        awaitMain { playerModel.currentTrack.value?.id == "tr-2" }
        assertTrue(playerModel.canSeekToPrevious())

        playerModel.seekToPrevious()
        awaitMain { playerModel.currentTrack.value?.id == "tr-1" }
    }

    @Test
    fun tracksAreAddedAfterTheCurrentOneAndAtTheEnd() {
        val (first, second, third) = albumTracks("al-1")
        playerModel.addToQueueBack(first)
        playerModel.addToQueueBack(second)

        // Adding to the front puts tr-3 after the current track, tr-1, not at index 0: [1, 3, 2].
        // Adding it to the back as well gives [1, 3, 2, 3], so one track can appear in the queue
        // twice.
        playerModel.addToQueueFront(third)
        playerModel.addToQueueBack(third)

        awaitMain { playerModel.playlist.value.size == 4 }
        assertEquals(listOf("tr-1", "tr-3", "tr-2", "tr-3"), playerModel.playlist.value.map { it.id })
    }

    @Test
    fun tracksAreRemovedAndMovedInTheQueue() {
        albumTracks("al-1").forEach { playerModel.addToQueueBack(it) }
        awaitMain { playerModel.playlist.value.size == 3 }

        // Removing index 1 drops tr-2, leaving [1, 3]; moving index 0 to index 1 then gives [3,
        // 1].
        playerModel.removeFromQueue(1)
        playerModel.moveTrackInQueue(0, 1)

        awaitMain { playerModel.playlist.value.size == 2 }
        assertEquals(listOf("tr-3", "tr-1"), playerModel.playlist.value.map { it.id })
    }

    @Test
    fun theSavedQueueIsRestoredWhenThePlayerStarts() {
        val tracks = albumTracks("al-1")
        // The queue is saved before the model is first read in this test; index 2 of al-1 is Open
        // Window.
        koin.get<PlaybackStateSerializer>().serialize(PlaybackState(tracks, currentIndex = 2, position = 0))

        val model = playerModel

        awaitMain { model.playlist.value.size == 3 }
        assertEquals(listOf("tr-1", "tr-2", "tr-3"), model.playlist.value.map { it.id })
        assertEquals("Open Window", model.currentTrack.value?.title)
    }

    @Test
    fun mediaActionsPlayAndSkip() {
        albumTracks("al-1").forEach { playerModel.addToQueueBack(it) }
        val lifecycleSupport = koin.get<MediaPlayerLifecycleSupport>()

        // NEXT moves from tr-1 to tr-2, and PLAY_PAUSE then starts playback there.
        lifecycleSupport.receiveIntent(Intent(MediaPlayerLifecycleSupport.ACTION_NEXT))
        lifecycleSupport.receiveIntent(Intent(MediaPlayerLifecycleSupport.ACTION_PLAY_PAUSE))

        awaitMain { playerModel.isPlaying.value }
        assertEquals("tr-2", playerModel.currentTrack.value?.id)
    }

    @Test
    fun tracksPlayedToTheEndCountAsCompleteNotSkipped() = runBlocking {
        playerModel.playAlbum(Album("al-2"), albumTracks("al-2"), 0)

        // The queue ends, and with it the play of the last track (3 s of audio)
        val events = awaitValue(stepMs = 10) {
            playEvents().takeIf { events -> events.size == 2 && events.all { it.completionPercentage > 0f } }
        }

        // The events are sorted by track id because the order they were recorded in is not
        // asserted; both must be fully complete.
        assertEquals(listOf(1.0f, 1.0f), events.sortedBy { it.trackId }.map { it.completionPercentage })
        val stats = koin.get<ActiveServerProvider>().getActiveMetaDatabase().trackStatsDao().getStatsForTrack("tr-4")
        // A track played to its end must not count as skipped.
        assertEquals(0, stats?.skipCount)
    }

    @Test
    fun aPlayAfterTheServerIsSwitchedIsRecordedForTheNewServer() = runBlocking {
        playerModel.playAlbum(Album("al-2"), albumTracks("al-2"), 0)
        awaitValue { playEvents().firstOrNull { it.trackId == "tr-4" } }
        // The DAO is taken before the switch, so it stays bound to the first server's database.
        val firstServerEvents = koin.get<ActiveServerProvider>().getActiveMetaDatabase().playEventDao()

        StubServer.useAsActiveServer(2)
        playerModel.playAlbum(Album("al-1"), albumTracks("al-1"), 0)

        awaitValue { playEvents().firstOrNull { it.trackId == "tr-1" } }
        // The first server still holds only tr-4, so the play of tr-1 was recorded in the new
        // server's database.
        assertEquals(listOf("tr-4"), firstServerEvents.getPlaysSince(0).map { it.trackId })
    }

    /**
     * Reads the album straight from the API client and converts its songs with server id 1 in
     * every test, including after the switch to server 2.
     */
    private fun albumTracks(id: String): List<Track> {
        val album = koin.get<SubsonicAPIClient>().api.getAlbum(id).execute().body()!!.album!!
        return album.songList.map { APIMusicDirectoryConverter.toTrackEntity(it, 1) }
    }

    private suspend fun playEvents() =
        koin.get<ActiveServerProvider>().getActiveMetaDatabase().playEventDao().getPlaysSince(0)

    /**
     * Advances Robolectric's clock by stepMs, then sleeps 2 ms of real time so the player's other
     * threads can run.
     */
    private fun pump(stepMs: Long = 1) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        Thread.sleep(2)
    }

    private fun awaitMain(condition: () -> Boolean) {
        repeat(3000) {
            pump()
            if (condition()) return
        }
        throw AssertionError("condition not met")
    }

    /**
     * Polls read after each pump, up to 3000 times, and returns the first non-null result. With
     * steps of 10 ms that is about 30 s of simulated time.
     */
    private suspend fun <T> awaitValue(stepMs: Long = 1, read: suspend () -> T?): T {
        repeat(3000) {
            pump(stepMs)
            read()?.let { return it }
        }
        throw AssertionError("no value")
    }
}
