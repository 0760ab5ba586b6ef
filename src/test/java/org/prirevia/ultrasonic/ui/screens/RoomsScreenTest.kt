/*
 * Exercises RoomsScreen's room creation, starring, groups, starred reordering and blank-name
 * check. Each test starts with the stub as active server and sets up rooms through RoomListModel
 * or the screen. It then reads what was stored through the roomDao of the active meta database, so
 * a test passes only if the screen's action reached the database. Waits go through rule.waitUntil,
 * because the screen saves and redraws asynchronously.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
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
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel
import org.prirevia.ultrasonic.stopApp
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class RoomsScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    private fun showScreen() {
        rule.setContent {
            // Every callback is a no-op; these tests check the list and the database, not
            // navigation.
            RoomsScreen(onRoomClick = {}, onAlbumClick = {}, onPlaylistClick = {}, onArtistClick = { _, _ -> })
        }
    }

    private fun storedRooms(): List<Room> = runBlocking(Dispatchers.IO) {
        koin.get<ActiveServerProvider>().getActiveMetaDatabase().roomDao().get()
    }

    /**
     * Waits for exactly count nodes with the text, so a count of 0 waits for the text to
     * disappear.
     */
    private fun waitForText(text: String, count: Int = 1) = rule.waitUntil(5000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().size == count
    }

    @Test
    fun createdRoomOnceStarredShowsInTheStarredList() {
        showScreen()
        rule.onNodeWithContentDescription("Create room").performClick()
        rule.onNodeWithText("Name").performTextInput("Evenings")
        rule.onNodeWithText("Create").performClick()
        // The created room has exactly one star button before it is starred.
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Star Evenings").fetchSemanticsNodes().size == 1 }

        rule.onNodeWithContentDescription("Star Evenings").performClick()

        // Once in the starred list, once among all rooms
        waitForText("Evenings", count = 2)
        rule.onNodeWithText("Starred").assertExists()
        // single() also fails if more than one room was stored.
        assertTrue(storedRooms().single().starred)
    }

    @Test
    fun roomsGoIntoANewGroupThatIsRenamedThenDeleted() {
        runBlocking {
            // Rooms are made through the model, so the test starts straight at the options menus.
            koin.get<RoomListModel>().createRoom("Jazz", "")
            koin.get<RoomListModel>().createRoom("Blues", "")
        }
        showScreen()
        // Waits until Blues is shown before opening any room's menu.
        waitForText("Blues")

        rule.onNodeWithContentDescription("Options for Jazz").performClick()
        rule.onNodeWithText("New group…").performClick()
        rule.onNodeWithText("Group name").performTextInput("Late Night")
        rule.onNodeWithText("Create").performClick()
        // The group is made from Jazz's menu, which also places Jazz in it; Blues joins next
        // through Move to.
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Options for group Late Night").fetchSemanticsNodes().size == 1 }

        rule.onNodeWithContentDescription("Options for Blues").performClick()
        rule.onNodeWithText("Move to Late Night").performClick()
        // Both stored rooms must carry the group name, which shows Jazz was moved when the group
        // was created.
        rule.waitUntil(5000) { storedRooms().all { it.groupHeader == "Late Night" } }

        rule.onNodeWithContentDescription("Options for group Late Night").performClick()
        rule.onNodeWithText("Rename group").performClick()
        rule.onNodeWithText("Group name").performTextReplacement("After Hours")
        rule.onNodeWithText("Rename").performClick()
        waitForText("After Hours")
        // The rename rewrites groupHeader on both rooms.
        assertEquals(listOf("After Hours", "After Hours"), storedRooms().map { it.groupHeader })

        rule.onNodeWithContentDescription("Options for group After Hours").performClick()
        rule.onNodeWithText("Delete group").performClick()
        waitForText("After Hours", count = 0)
        // Deleting the group keeps both rooms and clears their groupHeader to null.
        assertTrue(storedRooms().all { it.groupHeader == null })
    }


    @Test
    fun draggingAStarredRoomDownSavesTheNewStarredOrder() {
        runBlocking {
            val rooms = koin.get<RoomListModel>()
            for (name in listOf("First", "Second")) rooms.setRoomStarred(rooms.createRoom(name, "")!!, true)
        }
        showScreen()
        // Two starred rooms, each shown in the starred list and among all rooms, give four
        // handles.
        rule.waitUntil(5000) { rule.onAllNodesWithContentDescription("Drag to reorder").fetchSemanticsNodes().size == 4 }

        // The first handle is the first starred room's
        rule.onAllNodesWithContentDescription("Drag to reorder")[0].performTouchInput {
            down(center)
            // Two moves of 150 px each drag the first starred room below the second.
            moveBy(Offset(0f, 150f))
            moveBy(Offset(0f, 150f))
            up()
        }

        rule.waitUntil(5000) {
            // Sorting by starredOrder gives the stored order after the drag.
            storedRooms().sortedBy { it.starredOrder }.map { it.name } == listOf("Second", "First")
        }
    }

    @Test
    fun aRoomWithABlankNameIsRefused() {
        showScreen()
        rule.onNodeWithContentDescription("Create room").performClick()
        rule.onNodeWithText("Name").performTextInput("   ")

        // Three spaces leave Create disabled, and nothing reaches the database.
        rule.onNodeWithText("Create").assertIsNotEnabled()
        assertTrue(storedRooms().isEmpty())
    }
}
