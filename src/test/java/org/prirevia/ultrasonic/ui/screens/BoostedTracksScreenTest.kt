/*
 * Tests boosting from FullPlayerScreen and from the Boost tab's list, advancing Robolectric's main
 * looper by hand. show builds an AppCompatActivity and sets the composable as its content, and the
 * rule finds nodes in it. awaitMain pumps the looper 1 ms at a time until a condition holds, and
 * awaitRows reads the RecyclerView's children through that loop. Tracks come straight from the
 * stub API through APIMusicDirectoryConverter, and boosts are written or counted through
 * BoostRepository.
 */
package org.prirevia.ultrasonic.ui.screens

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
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
import org.prirevia.ultrasonic.api.subsonic.SubsonicAPIClient
import org.prirevia.ultrasonic.buildActivity
import org.prirevia.ultrasonic.data.BoostRepository
import org.prirevia.ultrasonic.domain.APIMusicDirectoryConverter
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.stopApp
import org.prirevia.ultrasonic.stopPlayer
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Boosting from the full player and the Boost tab, against the stub server. The tab's list is
 * BoostedTracksFragment, hosted by BoostedTracksScreen in an AppCompatActivity.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class BoostedTracksScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val koin get() = GlobalContext.get()
    private val playerModel: PlayerModel get() = koin.get()
    /**
     * Set only by show, so any test that reads views must call show first.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() {
        stopPlayer()
        stopApp()
    }

    @Test
    fun boostingThePlayingTrackTwiceRecordsTwoBoosts() {
        val track = albumTracks("al-1").first()
        // Plays a one-track list from index 0; playback starts asynchronously, so the test waits
        // on the looper until the track is current.
        playerModel.playAlbum(Album("al-1"), listOf(track), 0)
        awaitMain { playerModel.currentTrack.value?.id == "tr-1" }
        show { FullPlayerScreen(playerModel = playerModel) }

        rule.onNodeWithText("Boost").performClick()
        // The button rests for two seconds after a boost
        pump(2000)
        rule.onNodeWithText("Boost").performClick()

        // A count of 2 means the second click, made after the two-second rest, was not ignored.
        awaitMain { boostCount(track) == 2 }
    }

    @Test
    fun theBoostTabListsABoostedTrackUnderThisMonthAndPlaysIt() {
        val track = albumTracks("al-1")[1]
        runBlocking { koin.get<BoostRepository>().boostTrack(track) }

        show { BoostedTracksScreen() }
        // Two rows: the month header and the single track under it.
        val rows = awaitRows(2)

        assertEquals(SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Date()), text(rows[0], R.id.month_year_text))
        assertEquals("Coffee Steam", text(rows[1], R.id.track_title))
        // A boost made moments before shows as "Just now".
        assertEquals("Just now", text(rows[1], R.id.boost_date))

        rows[1].performClick()
        // Tapping the row both makes tr-2 current and starts playing it.
        awaitMain { playerModel.currentTrack.value?.id == "tr-2" && playerModel.isPlaying.value }
    }

    @Test
    fun aMonthsPlayButtonPlaysTheTracksBoostedThatMonth() {
        val (first, second) = albumTracks("al-1")
        runBlocking {
            koin.get<BoostRepository>().boostTrack(first)
            koin.get<BoostRepository>().boostTrack(second)
        }

        show { BoostedTracksScreen() }
        // Three rows, one header and two tracks, because both boosts fall in the current month;
        // the play button sits in the header row.
        awaitRows(3)[0].findViewById<View>(R.id.play_month_button).performClick()

        // The ids are sorted because the queue order is not what is checked.
        awaitMain { playerModel.playlist.value.map { it.id }.sorted() == listOf("tr-1", "tr-2") }
    }

    @Test
    fun withoutBoostsTheTabShowsItsEmptyText() {
        show { BoostedTracksScreen() }

        // The list loads asynchronously, so the test waits for the empty view to become visible.
        awaitMain { activity.findViewById<View>(R.id.empty_view)?.visibility == View.VISIBLE }
        assertEquals("Not boosted yet", activity.findViewById<TextView>(R.id.empty_view).text)
    }

    // The app's activity is an AppCompatActivity too: the screen needs its fragment manager
    private fun show(content: @Composable () -> Unit) {
        activity = buildActivity()
        activity.setContent(content = content)
    }

    private fun albumTracks(id: String): List<Track> {
        // A synchronous call to the stub API; the !! fails the test if the body or album is
        // missing.
        val album = koin.get<SubsonicAPIClient>().api.getAlbum(id).execute().body()!!.album!!
        return album.songList.map { APIMusicDirectoryConverter.toTrackEntity(it, 1) }
    }

    private fun boostCount(track: Track) = runBlocking { koin.get<BoostRepository>().getBoostCountForTrack(track) }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    // The list's rows once it shows as many as expected
    private fun awaitRows(count: Int): List<View> {
        var rows = emptyList<View>()
        awaitMain {
            val list = activity.findViewById<RecyclerView>(R.id.boosted_tracks_recycler_view)
            // childCount counts only the rows that are laid out, so count must fit on the 891 dp
            // screen.
            rows = list?.let { (0 until it.childCount).map(it::getChildAt) }.orEmpty()
            rows.size == count
        }
        return rows
    }

    private fun pump(stepMs: Long = 1) {
        // idleFor advances the paused main looper's clock by stepMs and runs the tasks that fall
        // due; the short sleep gives background threads real time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        Thread.sleep(2)
    }

    private fun awaitMain(condition: () -> Boolean) {
        // 3000 steps of 1 ms looper time, each with at least 2 ms of real sleep, so a failure
        // takes at least about 6 s.
        repeat(3000) {
            pump()
            if (condition()) return
        }
        throw AssertionError("condition not met")
    }
}
