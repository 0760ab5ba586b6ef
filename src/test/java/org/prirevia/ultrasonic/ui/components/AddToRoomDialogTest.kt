/*
 * Renders AddToRoomDialog for album al-5 from the stub server after creating a room through
 * RoomListModel. The test taps that room, then checks that onDismiss ran and that the room now
 * holds the album. The Config qualifiers give a 411 × 891 dp screen.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import org.prirevia.ultrasonic.model.RoomListModel
import org.prirevia.ultrasonic.service.MusicServiceFactory
import org.prirevia.ultrasonic.stopApp
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class AddToRoomDialogTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    @Test
    fun pickedRoomGetsTheAlbumAndTheDialogCloses() {
        val rooms = koin.get<RoomListModel>()
        // The !! fails the test if createRoom returns null.
        val room = runBlocking { rooms.createRoom("Sundays", "Slow records")!! }
        val music = MusicServiceFactory.getMusicService()
        // The album comes from the stub server on the IO dispatcher.
        val album = runBlocking(Dispatchers.IO) { music.getAlbum("al-5", null, false)!! }
        var dismissed = false
        rule.setContent {
            AddToRoomDialog(album = album, onDismiss = { dismissed = true })
        }
        // The rooms load asynchronously, so the test waits up to 5 s for the name before it
        // clicks.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Sundays").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Sundays").performClick()

        // Dismissal follows the add, so the room is read only after dismissed turns true.
        rule.waitUntil(5000) { dismissed }
        assertEquals(listOf("al-5"), runBlocking { rooms.getAlbumsForRoom(room.id) }.map { it.id })
    }
}
