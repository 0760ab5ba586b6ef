/*
 * Renders ForYouScreen against the stub server with one play seeded in the meta database: tr-7,
 * "Crosswind" on album al-3, played three times yesterday. setUp fetches al-3 through the music
 * service, which caches it, then stores the track row and its TrackStats. The test checks the
 * section headers, waits until "Paper Skies" shows in two sections, then taps an album and a track
 * and checks that each callback got the right id.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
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
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.TrackStats
import org.prirevia.ultrasonic.data.TrackStatsDao
import org.prirevia.ultrasonic.service.MusicServiceFactory
import org.prirevia.ultrasonic.stopApp
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ForYouScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        StubServer.useAsActiveServer()
        // Yesterday's play of "Crosswind", with its track in the meta database; the music service
        // keeps the album it fetches there
        val db = koin.get<ActiveServerProvider>().getActiveMetaDatabase()
        val music = MusicServiceFactory.getMusicService()
        music.getAlbum("al-3", null, false)
        // single fails the setup unless al-3 holds exactly one tr-7.
        val track = music.getAlbumAsDir("al-3", null, false).tracks.single { it.id == "tr-7" }
        db.trackDao().insert(track)
        // One day of milliseconds, 86,400,000, before now.
        val yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        koin.get<TrackStatsDao>().insert(
            TrackStats(
                trackId = "tr-7", serverId = track.serverId.toString(), artistId = track.artistId,
                albumId = track.albumId, totalPlays = 3, avgCompletionRate = 1f,
                lastPlayed = yesterday, firstPlayed = yesterday
            )
        )
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun sectionsShowTheModelsListsAndPassTapsOn() {
        val played = mutableListOf<String>()
        val opened = mutableListOf<String>()
        rule.setContent {
            ForYouScreen(
                onAlbumClick = { opened += it.id },
                onArtistClick = { _, _ -> },
                onPlayTrack = { played += it.id },
                onAddToQueueFront = {},
                onAddToQueueBack = {},
                onPlayAll = {}
            )
        }

        rule.onNodeWithText("For You").assertExists()
        rule.onNodeWithText("Recently Played").assertExists()
        // Recently played, from the album cached by the music service, and in Deep Cuts as an album
        // of a favourite artist
        rule.waitUntil(10000) { rule.onAllNodesWithText("Paper Skies").fetchSemanticsNodes().size == 2 }
        // Either of the two nodes leads to al-3; the first one is tapped.
        rule.onAllNodesWithText("Paper Skies")[0].performClick()

        // The screen's list; the album rows scroll too
        val list = rule.onAllNodes(hasScrollAction())[0]
        // Scrolls to the heading first, then to the "Crosswind" row in that section.
        list.performScrollToNode(hasText("Your Most Played"))
        list.performScrollToNode(hasText("Crosswind"))
        rule.onNodeWithText("Crosswind").performClick()
        // Forgotten Gems only has to be reachable by scrolling.
        list.performScrollToNode(hasText("Forgotten Gems"))

        // Exactly one album tap and one track tap, with no repeated callbacks.
        assertEquals(listOf("al-3"), opened)
        assertEquals(listOf("tr-7"), played)
    }
}
