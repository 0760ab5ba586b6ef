/*
 * Runs auto-cache end to end against a stub process owned by this test, then kills that process
 * and plays the kept album from the offline library screen. The order of steps matters. First the
 * album is played to its end, so its tracks reach the active meta database. Then a starred room
 * holding the album makes updateAutoCache pin its files, and a second run follows. Only after that
 * is the server stopped. awaitTrue advances the main looper while waiting. tearDown stops the
 * player before destroying the process and stopping the app.
 */
package org.prirevia.ultrasonic.ui.screens

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.ServerSetting
import org.prirevia.ultrasonic.data.ServerSettingDao
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.model.RoomListModel
import org.prirevia.ultrasonic.service.AutoCacheManager
import org.prirevia.ultrasonic.service.DownloadService
import org.prirevia.ultrasonic.service.MusicServiceFactory
import org.prirevia.ultrasonic.stopApp
import org.prirevia.ultrasonic.stopPlayer
import org.prirevia.ultrasonic.util.FileUtil
import org.prirevia.ultrasonic.util.Settings
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The offline library after auto-cache kept a starred room's album. The server is a stub of this
 * test's own, stopped before the library opens.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class OfflineLibraryScreenTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Set by startServer; tearDown destroys it even when the test failed part way.
     */
    private var server: Process? = null

    @After
    fun tearDown() {
        // Comes before stopApp because stopPlayer finds the player through Koin, which stopApp
        // stops.
        stopPlayer()
        server?.destroy()
        stopApp()
    }

    @Test
    fun anAutoCachedAlbumIsListedAndPlaysWithTheServerStopped() {
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<ServerSettingDao>().insert(
                ServerSetting(
                    index = 1, name = "Own stub", url = startServer(),
                    userName = StubServer.user, password = StubServer.password
                )
            )
        }
        // Index 1 matches the setting just inserted; it is made active before the music service is
        // fetched, so the service talks to this test's process.
        koin.get<ActiveServerProvider>().setActiveServerByIndex(1)
        // Auto-cache is off by default in Settings, so it is switched on for updateAutoCache to
        // act.
        Settings.autoCacheEnabled = true
        val service = MusicServiceFactory.getMusicService()
        // The !! fails the test at once if the stub returns no album al-2.
        val album = runBlocking(Dispatchers.IO) { service.getAlbum("al-2", null, false)!! }
        val tracks = service.getAlbumAsDir("al-2", null, false).tracks
        val playerModel = koin.get<PlayerModel>()
        // Listened to once to its end, which puts its tracks in the catalogue, then starred in a room
        playerModel.playAlbum(album, tracks, 0)
        // Waits until al-2's two tracks are in the catalogue and both plays are recorded, before
        // any room exists.
        awaitTrue { catalogued() == 2 && playedToTheEnd() }
        val manager = koin.get<AutoCacheManager>()
        runBlocking {
            val rooms = koin.get<RoomListModel>()
            // createRoom gives a nullable room; the !! fails the test at once if none was made.
            val room = rooms.createRoom("Evenings", "")!!
            rooms.setRoomStarred(room, true)
            rooms.addAlbumToRoom(room.id, album)
            manager.updateAutoCache()
        }
        // Pinned paths follow FileUtil's <id>.<suffix> rule. The empty download list means no
        // download is still writing when the server stops.
        awaitTrue { tracks.all { pinned(it).exists() } && DownloadService.activeDownloads.value.isEmpty() }
        // The next run copies the catalogue of what is on disk to the offline database
        runBlocking { manager.updateAutoCache() }
        server!!.destroy()
        // waitFor blocks until the process has exited, so everything the screen then shows comes
        // from local storage.
        server!!.waitFor()

        rule.setContent { OfflineLibraryScreen(onBackClick = {}, onAlbumClick = {}, onArtistClick = { _, _ -> }) }
        // The library loads asynchronously; the album appears under its title Evening Tide once
        // read.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Evening Tide").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Play Evening Tide").performClick()

        awaitTrue { playerModel.isPlaying.value }
        // The play button starts the album at tr-4, read from the player model's current track.
        assertEquals("tr-4", playerModel.currentTrack.value?.id)
    }

    // A second stub, started as StubServer starts the shared one; gives its address
    private fun startServer(): String {
        // Same command as StubServer: port 0 lets the stub bind any free port and report it.
        val root = File(System.getProperty("user.dir"))
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/SubsonicStub.java", "0", File(root, "stubs/library").path)
            .directory(root)
            .redirectErrorStream(true)
            .start()
        server = process
        val reader = process.inputStream.bufferedReader()
        // Reads lines until the stub prints its address. If the process ends first, readLine gives
        // null and the test fails with an error.
        while (true) {
            val line = reader.readLine() ?: error("The stub ended before it was listening")
            Regex("listening on (\\S+)").find(line)?.let { match ->
                Thread { reader.forEachLine { } }.apply { isDaemon = true }.start()
                return match.groupValues[1]
            }
        }
    }

    private fun pinned(track: Track) = File(FileUtil.getPinnedFile(track))

    private fun catalogued() = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<ActiveServerProvider>().getActiveMetaDatabase().trackDao().byAlbum("al-2").size
    }

    // Both plays of the album are recorded as ended
    private fun playedToTheEnd() = runBlocking(Dispatchers.IO) {
        val events = GlobalContext.get().get<ActiveServerProvider>().getActiveMetaDatabase().playEventDao().getPlaysSince(0)
        events.size == 2 && events.all { it.completionPercentage > 0f }
    }

    // Pumps the main looper (the player's) while waiting
    private fun awaitTrue(condition: () -> Boolean) {
        // At most 3000 rounds. Each round moves the looper clock 10 ms and sleeps 2 ms for
        // background threads, so the looper clock advances 30 seconds before the test fails.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
            if (condition()) return
        }
        throw AssertionError("condition not met")
    }
}
