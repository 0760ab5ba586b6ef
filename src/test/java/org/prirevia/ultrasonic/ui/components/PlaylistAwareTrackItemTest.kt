/*
 * Long-pressing a PlaylistAwareTrackItem opens a dialog that lists the stub server's playlists.
 * Picking "Quiet Evening" should append the track to playlist pl-2 on the server. The test checks
 * this by reading the playlist back through the music service, not from UI state.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.service.MusicServiceFactory
import org.prirevia.ultrasonic.stopApp
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class PlaylistAwareTrackItemTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    @Test
    fun longPressAddsTheTrackToTheChosenPlaylist() {
        rule.setContent {
            PlaylistAwareTrackItem(
                track = Track("tr-2", title = "Coffee Steam", artist = "Aurora Lane"),
                onTrackClick = {}, onAddToFront = {}, onAddToBack = {}
            )
        }
        rule.onNodeWithText("Coffee Steam").performTouchInput { longClick() }
        // The playlist names come from the server, so the test waits up to 5 s before it clicks
        // one.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Quiet Evening").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Quiet Evening").performClick()

        // The dialog closes once the server has taken the track
        rule.waitUntil(5000) { rule.onAllNodesWithText("Add to playlist").fetchSemanticsNodes().isEmpty() }
        val tracks = runBlocking(Dispatchers.IO) {
            // Read back from the server on the IO dispatcher.
            MusicServiceFactory.getMusicService().getPlaylist("pl-2", null).tracks
        }
        // The track is checked at the end of the list, so the add appends rather than inserts.
        assertEquals("tr-2", tracks.last().id)
    }
}
