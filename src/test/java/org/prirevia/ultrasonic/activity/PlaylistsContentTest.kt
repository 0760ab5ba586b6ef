/*
 * Tests the playlist screens against the stub: the server's list, an opened playlist and playing
 * it, a name that contains a slash, creating a playlist, and refusing a blank name. showPlaylists
 * builds a NavHost with the three playlist routes and a chosen start route. serverPlaylistNames
 * asks the music service directly, so a test can check the server as well as the screen. Waits
 * poll the semantics tree for a title for up to five seconds.
 */
package org.prirevia.ultrasonic.activity

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.service.MusicServiceFactory
import org.prirevia.ultrasonic.stopApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class PlaylistsContentTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    /** The playlist routes as the NavHost of ComposeMainActivity declares them */
    private fun showPlaylists(start: String = "playlists") {
        rule.setContent {
            val navController = rememberNavController()
            // The start route picks the screen the test opens on; the other routes stay reachable
            // by navigation from it.
            NavHost(navController, startDestination = start) {
                composable("playlists") { PlaylistsContent(navController = navController) }
                composable("library_playlists") { LibraryPlaylistsContent(navController = navController) }
                composable("playlist_tracks/{playlistId}/{playlistName}") {
                    PlaylistTracksContent(navController = navController)
                }
            }
        }
    }

    /**
     * Runs the request on the IO dispatcher and blocks the test thread until the names come back.
     */
    private fun serverPlaylistNames() = runBlocking(Dispatchers.IO) {
        MusicServiceFactory.getMusicService().getPlaylists(true).map { it.name }
    }

    @Test
    fun listShowsTheServersPlaylists() {
        showPlaylists()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Road Trip").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Quiet Evening").assertExists()
    }

    @Test
    fun openedPlaylistShowsItsTracksAndPlayStartsTheFirst() {
        showPlaylists()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Road Trip").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Road Trip").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Crosswind").fetchSemanticsNodes().isNotEmpty() }
        // The opened playlist is expected to hold Crosswind, First Light and Low Water. The wait
        // is on one title, and the others are checked once it shows.
        rule.onNodeWithText("First Light").assertExists()
        rule.onNodeWithText("Low Water").assertExists()

        rule.onNodeWithText("Play").performClick()
        val playerModel = koin.get<PlayerModel>()
        // The player runs on the main looper, timed by the clock of Robolectric
        var steps = 0
        // Steps the clock 1 ms at a time for at most 3000 steps, which is 3 seconds of Robolectric
        // time. The loop ends early as soon as a track is current.
        while (playerModel.currentTrack.value == null && steps++ < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        }
        assertEquals("tr-1", playerModel.currentTrack.value?.id)
        // Play starts at the first track and queues the playlist in its order: tr-1, tr-4, tr-7.
        assertEquals(listOf("tr-1", "tr-4", "tr-7"), playerModel.playlist.value.map { it.id })
    }

    @Test
    fun aPlaylistWithASlashInItsNameOpensUnderThatName() {
        // The playlist is created on the server before the content is set, so the list shows it on
        // its first load.
        runBlocking(Dispatchers.IO) { MusicServiceFactory.getMusicService().createPlaylist("Rock/Pop", listOf(Track("tr-1"))) }
        showPlaylists()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Rock/Pop").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Rock/Pop").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("First Light").fetchSemanticsNodes().isNotEmpty() }
        // Rename marks the opened playlist's screen. onFirst lets the name appear on more than one
        // node there and still pass.
        rule.onNodeWithContentDescription("Rename").assertExists()
        rule.onAllNodesWithText("Rock/Pop").onFirst().assertExists()
    }

    @Test
    fun createdPlaylistIsListedAndOnTheServer() {
        showPlaylists("library_playlists")
        rule.onNodeWithContentDescription("Create playlist").performClick()
        rule.onNodeWithText("Playlist name").performTextInput("Night Drive")
        rule.onNodeWithText("Create").performClick()

        // The form closes once the playlist is created, and the list is read again
        rule.waitUntil(5000) {
            // Both conditions have to hold: the name field is gone, so the form closed, and Night
            // Drive is listed, so the list was read again.
            rule.onAllNodesWithText("Playlist name").fetchSemanticsNodes().isEmpty() &&
                rule.onAllNodesWithText("Night Drive").fetchSemanticsNodes().isNotEmpty()
        }
        // Then asks the server directly, so a name that was added only on screen would not pass.
        assertTrue("Night Drive" in serverPlaylistNames())
    }

    @Test
    fun blankNameIsRefused() {
        showPlaylists()
        val before = serverPlaylistNames()
        rule.onNodeWithContentDescription("Create playlist").performClick()
        // Create starts disabled and stays disabled for a whitespace-only name. The click after
        // that must leave the server's names unchanged, checked against the names read before the
        // click.
        rule.onNodeWithText("Create").assertIsNotEnabled()
        rule.onNodeWithText("Playlist name").performTextInput("   ")
        rule.onNodeWithText("Create").assertIsNotEnabled()
        rule.onNodeWithText("Create").performClick()
        assertEquals(before, serverPlaylistNames())
    }
}
