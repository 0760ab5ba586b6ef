/*
 * Tests the room detail screen. It creates a room named Drive through RoomListModel with one album
 * (al-1) and one playlist (pl-1) fetched from the stub, then hosts RoomDetailComposable at a
 * room_content route whose arguments default to that room. It expects both entries and the summary
 * line to show. Tapping the album must navigate to album_tracks with the album's id, which a bare
 * Text turns into a visible line the test can wait for.
 */
package org.prirevia.ultrasonic.activity

import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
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
class RoomDetailComposableTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    @Test
    fun openedRoomShowsItsAlbumAndPlaylistAndTheAlbumOpensItsTracks() {
        val rooms = koin.get<RoomListModel>()
        val musicService = MusicServiceFactory.getMusicService()
        val room = runBlocking(Dispatchers.IO) {
            // Runs on the IO dispatcher before any content is set, so the screen finds the room
            // already stored. The `!!` fails the test right here if no room comes back.
            rooms.createRoom("Drive", "")!!.also { room ->
                rooms.addAlbumToRoom(room.id, musicService.getAlbum("al-1", null, false)!!)
                rooms.addPlaylistToRoom(room.id, musicService.getPlaylists(false).first { it.id == "pl-1" })
            }
        }
        rule.setContent {
            val navController = rememberNavController()
            // The start destination is the pattern itself, and no navigate call supplies the
            // arguments, so the navArgument defaults fill in roomId and roomName.
            NavHost(navController, startDestination = "room_content/{roomId}/{roomName}") {
                composable(
                    "room_content/{roomId}/{roomName}",
                    arguments = listOf(
                        navArgument("roomId") { defaultValue = room.id },
                        navArgument("roomName") { defaultValue = "Drive" }
                    )
                ) { backStackEntry ->
                    RoomDetailComposable(navController)(this, backStackEntry)
                }
                // A bare Text takes the place of the album screen and prints its albumId argument,
                // so the last wait shows which album was opened.
                composable("album_tracks/{albumId}/{albumTitle}") { backStackEntry ->
                    Text("Tracks of ${backStackEntry.arguments?.getString("albumId")}")
                }
            }
        }
        // Road Trip is the title expected for pl-1 in the room. Once it shows, the summary line is
        // checked for one album and one playlist.
        rule.waitUntil(5000) { rule.onAllNodesWithText("Road Trip").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("1 album • 1 playlist in this room").assertExists()

        rule.onNodeWithText("Morning Light").performClick()

        rule.waitUntil(5000) { rule.onAllNodesWithText("Tracks of al-1").fetchSemanticsNodes().isNotEmpty() }
    }
}
