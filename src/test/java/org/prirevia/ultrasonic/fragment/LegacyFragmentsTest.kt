/*
 * Launches fragments in an activity from buildActivity with the stub server as the active server.
 * The tests drive them by pumping the Robolectric main looper or by waiting on the Compose test
 * rule. The room dialog test creates two rooms, waits for both rows, taps one, and checks that
 * only that room gains the album. The other tests host a fragment and wait for the stub's titles
 * to appear on screen.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.buildActivity
import org.prirevia.ultrasonic.model.RoomListModel
import org.prirevia.ultrasonic.service.MusicServiceFactory
import org.prirevia.ultrasonic.stopApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The fragments of the older UI, each launched in an AppCompatActivity as Android runs them,
 * against the stub server.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class LegacyFragmentsTest {
    /**
     * The rule is the empty kind because buildActivity creates the activity; the rule is used only
     * to find and wait for Compose nodes.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * These getters read GlobalContext again on every access, so they always use the Koin instance
     * of the current test.
     */
    private val koin get() = GlobalContext.get()
    private val rooms: RoomListModel get() = koin.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    @Test
    fun addToRoomDialogForAnAlbumListsTheRoomsAndAddsTheAlbumToTheOneTapped() {
        // The album fetch runs on the IO dispatcher rather than on the test thread.
        val album = runBlocking(Dispatchers.IO) { MusicServiceFactory.getMusicService().getAlbum("al-2", null, false)!! }
        // createRoom returns a nullable room; the !! makes the test fail if either room was not
        // created.
        val (kitchen, study) = runBlocking { listOf(rooms.createRoom("Kitchen", "")!!, rooms.createRoom("Study", "")!!) }

        val activity = buildActivity()
        AddToRoomDialog.newInstance(album).show(activity.supportFragmentManager, "add_to_room")
        var list: RecyclerView? = null
        // The dialog fills its list asynchronously. This polls until both rows are bound, keeping
        // the last RecyclerView it found.
        awaitMain {
            list = ShadowDialog.getLatestDialog()?.findViewById(R.id.room_list)
            list?.childCount == 2
        }
        // The names are sorted before comparing because the order of the rows is not asserted.
        val names = (0 until 2).map { list!!.getChildAt(it).findViewById<TextView>(R.id.room_name).text.toString() }
        assertEquals(listOf("Kitchen", "Study"), names.sorted())

        // The row is looked up by name, so the tap lands on Study wherever that row sits.
        list!!.getChildAt(names.indexOf("Study")).performClick()

        // This waits until Study holds exactly al-2; Kitchen must then have received nothing.
        awaitMain { runBlocking { rooms.getAlbumsForRoom(study.id) }.map { it.id } == listOf("al-2") }
        assertEquals(emptyList<String>(), runBlocking { rooms.getAlbumsForRoom(kitchen.id) }.map { it.id })
    }

    @Test
    fun roomContentFragmentListsTheRoomsAlbumAndPlaylist() {
        val room = runBlocking(Dispatchers.IO) {
            val musicService = MusicServiceFactory.getMusicService()
            val room = rooms.createRoom("Evenings", "")!!
            rooms.addAlbumToRoom(room.id, musicService.getAlbum("al-2", null, false)!!)
            rooms.addPlaylistToRoom(room.id, musicService.getPlaylists(false).first { it.id == "pl-2" })
            room
        }

        // roomId and roomName are the argument keys the fragment is given.
        host(RoomContentFragment().apply { arguments = bundleOf("roomId" to room.id, "roomName" to "Evenings") })

        // Waits up to 10 s for this text to appear, then checks the album title and the artist.
        rule.waitUntil(10_000) { rule.onAllText("Quiet Evening") }
        rule.onNodeWithText("Evening Tide").assertExists()
        rule.onNodeWithText("Aurora Lane").assertExists()
    }

    @Test
    fun composeNumberNineFragmentShowsTheServersAlbumsAtRandom() {
        // The albums appear in random order, so each name is looked up on its own, after the first
        // one has appeared.
        host(ComposeNumberNineFragment())

        rule.waitUntil(10_000) { rule.onAllText("Winter Suite") }
        listOf("Morning Light", "Evening Tide", "Paper Skies", "Static Bloom").forEach {
            rule.onNodeWithText(it).assertExists()
        }
    }

    private fun host(fragment: Fragment) {
        val activity = buildActivity()
        // commitNow adds the fragment synchronously, so it is attached to the content view before
        // this method returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * True when at least one node shows the text; waitUntil uses it as its condition.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllText(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Each round advances the main looper's clock by 1 ms and sleeps 2 ms of real time so
     * background threads can progress. That gives up to 3000 rounds, about 3 s of simulated time,
     * before it throws.
     */
    private fun awaitMain(condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
            Thread.sleep(2)
            if (condition()) return
        }
        throw AssertionError("condition not met")
    }
}
