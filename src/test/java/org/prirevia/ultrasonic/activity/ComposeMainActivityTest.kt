/*
 * Drives the whole app end to end under Robolectric: it makes the stub the active server, launches
 * ComposeMainActivity from the package's launcher intent, visits each bottom tab, opens an album
 * from the Library, plays a track, then follows the mini player into the full player and its
 * queue. Every wait moves the main looper's clock on in 10 ms steps, because the player and the
 * loaders are timed by that clock. Teardown stops the player before stopApp ends the activities
 * and Koin.
 */
package org.prirevia.ultrasonic.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.stopApp
import org.prirevia.ultrasonic.stopPlayer
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ComposeMainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        // stopPlayer looks the player up in Koin, so it has to run before stopApp stops Koin.
        stopPlayer()
        stopApp()
    }

    private fun waitForText(text: String) {
        rule.waitUntil(15_000) {
            // The player and the loaders time their work by Robolectric's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun startsOnTheTabsAndPlaysAnAlbumFromTheLibraryIntoTheQueue() {
        StubServer.useAsActiveServer()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The `!!` fails the test right here if the manifest gives the package no launcher intent.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!

        ActivityScenario.launch<ComposeMainActivity>(launch).use { scenario ->
            // #9 shows the stub's albums (it has five, fewer than nine)
            waitForText("#9 Random Albums")
            waitForText("Winter Suite")

            rule.onNodeWithText("Boost").performClick()
            // The Boost tab hosts the boosted-tracks fragment, whose views are not Compose nodes
            rule.waitUntil(15_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                var shown = false
                // The wait passes once the fragment's empty view is on screen, which the test
                // takes as the tab having loaded with no boosted tracks.
                scenario.onActivity { shown = it.findViewById<TextView>(R.id.empty_view)?.isShown == true }
                shown
            }
            rule.onNodeWithText("Rooms").performClick()
            waitForText("No rooms yet. Create one with +.")
            rule.onNodeWithText("More").performClick()
            waitForText("Music Servers")

            rule.onNodeWithText("Library").performClick()
            waitForText("Recently Played Albums")
            // More than one node can read exactly "Albums", so the first one in tree order is
            // tapped.
            rule.onAllNodesWithText("Albums").onFirst().performClick()
            waitForText("Morning Light")
            rule.onNodeWithText("Morning Light").performClick()
            waitForText("Coffee Steam")
            rule.onNodeWithText("Coffee Steam").performClick()

            // The mini player shows the playing track; the list shows it too
            rule.waitUntil(15_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                // Once playback starts, the title is on two nodes: the album's track row and the
                // mini player. A count of two or more means the track is both playing and shown.
                rule.onAllNodesWithText("Coffee Steam").fetchSemanticsNodes().size >= 2
            }
            // The mini player is the lower one, above the bottom bar: a tap opens the full player
            val rows = rule.onAllNodesWithText("Coffee Steam")
            // Takes the index of the node with the largest top bound, which is the lowest on
            // screen. For example, tops of 300 and 800 px pick the node at 800.
            val mini = rows.fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.top }.index
            rows[mini].performClick()
            // The full player shows the queue length of the album's three tracks; tapping it opens
            // the queue, whose title carries the same count.
            waitForText("3 tracks")
            rule.onNodeWithText("3 tracks").performClick()
            waitForText("Queue (3)")
        }
    }
}
