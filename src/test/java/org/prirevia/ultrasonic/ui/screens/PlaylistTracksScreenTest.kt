/*
 * Tests PlaylistTracksScreen's rename, remove and reorder, checking the playlist stored on the
 * stub rather than only the screen. showNewPlaylist creates a playlist through the music service
 * and finds it again by name. It then shows the screen and waits for the list. Each test edits the
 * playlist by touch, then polls the server through awaitServer. The screen's TrackCollectionModel
 * is captured during composition, so a test can see when the screen has reloaded.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.model.TrackCollectionModel
import org.prirevia.ultrasonic.service.MusicServiceFactory
import org.prirevia.ultrasonic.stopApp
import org.robolectric.annotation.Config

/**
 * Each test edits a playlist of its own, made with tr-1 First Light, tr-2 Coffee Steam and tr-3
 * Open Window, and reads the result back from the server.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class PlaylistTracksScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin get() = GlobalContext.get()
    /**
     * Looked up on each use, so it follows the active server that setUp sets.
     */
    private val musicService get() = MusicServiceFactory.getMusicService()

    // The screen's list model, to see when the screen has read the playlist again
    private lateinit var trackCollectionModel: TrackCollectionModel

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    private fun showNewPlaylist(name: String): Playlist {
        val playlist = runBlocking(Dispatchers.IO) {
            // Tracks are built from their ids alone; tr-1, tr-2, tr-3 is the starting order the
            // tests compare against.
            musicService.createPlaylist(name, listOf("tr-1", "tr-2", "tr-3").map {
                org.prirevia.ultrasonic.domain.Track(it)
            })
            // single needs exactly one playlist with this name, which is why each test passes a
            // name of its own.
            musicService.getPlaylists(true).single { it.name == name }
        }
        rule.setContent {
            // Assigned during composition, so the field is set only once setContent has composed.
            trackCollectionModel = koinViewModel()
            PlaylistTracksScreen(playlist, onBack = {})
        }
        // Open Window is the last of the three tracks, so its row shows the whole list has loaded.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Open Window").fetchSemanticsNodes().isNotEmpty() }
        return playlist
    }

    private fun serverTrackIds(playlist: Playlist) = runBlocking(Dispatchers.IO) {
        musicService.getPlaylist(playlist.id, null).tracks.map { it.id }
    }

    /**
     * Each poll calls the server again, for up to 5 seconds.
     */
    private fun awaitServer(condition: () -> Boolean) = rule.waitUntil(5000, condition)

    @Test
    fun renameIsSavedOnTheServer() {
        val playlist = showNewPlaylist("Rename me")
        rule.onNodeWithContentDescription("Rename").performClick()
        rule.onNodeWithText("Playlist name").performTextReplacement("Renamed")
        rule.onNodeWithText("Save").performClick()

        awaitServer {
            runBlocking(Dispatchers.IO) { musicService.getPlaylists(true) }
                .single { it.id == playlist.id }.name == "Renamed"
        }
        // The screen closes the form once the server has the name
        rule.waitUntil(5000) { rule.onAllNodesWithText("Playlist name").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun removedTrackIsGoneOnTheServer() {
        val playlist = showNewPlaylist("Remove one")
        rule.onNodeWithContentDescription("Edit").performClick()
        rule.onNodeWithContentDescription("Remove Coffee Steam").performClick()

        // Only the middle track goes, and the other two keep their order.
        awaitServer { serverTrackIds(playlist) == listOf("tr-1", "tr-3") }
        rule.waitUntil(5000) { rule.onAllNodesWithText("Coffee Steam").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun draggedOrderIsSavedWhenEditingEnds() {
        val playlist = showNewPlaylist("Reorder")
        rule.onNodeWithContentDescription("Edit").performClick()
        val first = rule.onNodeWithText("First Light").fetchSemanticsNode().boundsInRoot
        val second = rule.onNodeWithText("Coffee Steam").fetchSemanticsNode().boundsInRoot
        // Distance between adjacent row tops. For example, with tops at 100 and 172, rowHeight is
        // 72 and the drag below moves 4 × 18 = 72 down.
        val rowHeight = second.top - first.top

        // Long press on First Light, then drag it one row down, below Coffee Steam
        rule.onNodeWithText("First Light").performTouchInput {
            down(center)
            // Twelve zero-distance moves 50 ms apart hold the finger still for about 600 ms, so
            // the touch counts as a long press before it moves.
            repeat(12) { moveBy(Offset.Zero, delayMillis = 50) }
            // Four quarter-row steps add up to exactly one row height.
            repeat(4) { moveBy(Offset(0f, rowHeight / 4)) }
            up()
        }
        // The expected server order is checked only after Done, when editing ends.
        rule.onNodeWithContentDescription("Done").performClick()

        awaitServer { serverTrackIds(playlist) == listOf("tr-2", "tr-1", "tr-3") }
        // Then the screen reads the playlist again
        rule.waitUntil(5000) {
            // runOnIdle reads the model once composition is idle; while the list is null, the
            // comparison fails and polling goes on.
            rule.runOnIdle { trackCollectionModel.currentList.value }?.map { it.id } == listOf("tr-2", "tr-1", "tr-3")
        }
    }
}
