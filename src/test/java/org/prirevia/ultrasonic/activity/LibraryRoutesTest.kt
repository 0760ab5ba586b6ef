/*
 * Tests the Library tab's screens: the category list, search, an artist's albums, an album's
 * tracks and the recently played albums. Each screen sits in a NavHost built in setUp. Every test
 * first makes the stub the active server, so the screens load their data from it, and the
 * assertions name titles the stub's library is expected to hold. The playback checks read
 * PlayerModel from Koin and step Robolectric's main-looper clock while they wait. Teardown stops
 * the player and then the app.
 */
package org.prirevia.ultrasonic.activity

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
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
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.service.MusicServiceFactory
import org.prirevia.ultrasonic.stopApp
import org.prirevia.ultrasonic.stopPlayer
import org.prirevia.ultrasonic.ui.screens.LibraryCategory
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Library tab's routes, hosted as the main graph hosts them, against the stub server.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class LibraryRoutesTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin get() = GlobalContext.get()
    /**
     * Assigned inside the composition, so it can be used only after setContent has run its first
     * composition. Tests read it for route arguments and to navigate.
     */
    private lateinit var navController: NavHostController

    @Before
    fun setUp() {
        // The server has to be active before setContent, because the screens begin loading on
        // first composition.
        StubServer.useAsActiveServer()
        rule.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "library") {
                composable("library") { LibraryContent(navController = navController) }
                composable(LibraryCategory.Artists.route) { ArtistsContent(navController = navController) }
                composable(LibraryCategory.RecentlyPlayedAlbums.route) {
                    RecentlyPlayedAlbumsContent(navController = navController)
                }
                // The placeholder names in these patterns are the argument keys the screens read;
                // the artist test reads artistName back from the back stack.
                composable("artist_albums/{artistId}/{artistName}") {
                    ArtistAlbumsContent(navController = navController)
                }
                composable("album_tracks/{albumId}/{albumTitle}") {
                    AlbumTracksContent(navController = navController)
                }
            }
        }
    }

    @After
    fun tearDown() {
        stopPlayer()
        stopApp()
    }

    private fun waitForText(text: String) {
        // This wait does not move the looper clock. The playback tests, whose work is timed by
        // that clock, move it on themselves.
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun search(query: String) {
        // Finds the field by its label text and types the query, then submits it by tapping the
        // button described as Search.
        rule.onNodeWithText("Search the library").performTextInput(query)
        rule.onNodeWithContentDescription("Search").performClick()
    }

    @Test
    fun libraryShowsTheCategoriesAndTheRecentlyAddedAlbums() {
        // The six categories are asserted right away, with no wait for the server, while the
        // recently added albums need a wait.
        listOf("Artists", "Albums", "Songs", "Recently Played Albums", "For You", "Playlists")
            .forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        waitForText("Recently Added")
        rule.onNodeWithText("Static Bloom").assertIsDisplayed()
    }

    @Test
    fun searchForAWordShowsTheMatchingArtistAlbumAndSongs() {
        // The expected hits show that matching ignores case and where the text falls: "win" is
        // found inside Northwind, Winter Suite, Open Window and Crosswind.
        search("win")

        waitForText("Northwind Quartet")
        // Section headers carry their counts: one matching artist and two matching songs.
        rule.onNodeWithText("Artists (1)").assertIsDisplayed()
        rule.onNodeWithText("Winter Suite").assertIsDisplayed()
        rule.onNodeWithText("Songs (2)").assertIsDisplayed()
        rule.onNodeWithText("Open Window").assertIsDisplayed()
        rule.onNodeWithText("Crosswind").assertIsDisplayed()
    }

    @Test
    fun blankSearchShowsNoResultsAndKeepsTheCategories() {
        // A query of only spaces has to act as no query at all: no "No results" line, no counted
        // headers, and the plain categories stay on screen.
        search("  ")

        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithText("No results").fetchSemanticsNodes().size)
        // A substring match on "Artists (" catches a counted header with any number in it.
        assertEquals(0, rule.onAllNodesWithText("Artists (", substring = true).fetchSemanticsNodes().size)
        rule.onNodeWithText("Artists").assertIsDisplayed()
    }

    @Test
    fun anArtistOfTheArtistsCategoryListsTheirAlbumsUnderTheirName() {
        rule.onNodeWithText("Artists").performClick()
        waitForText("The Copper Kites")
        rule.onNodeWithText("The Copper Kites").performClick()

        waitForText("Paper Skies")
        rule.onNodeWithText("Static Bloom").assertIsDisplayed()
        rule.onNodeWithText("The Copper Kites").assertIsDisplayed()
        // Reads the name from the back stack entry's arguments, so the check covers what the route
        // carried as well as what the screen showed.
        assertEquals("The Copper Kites", navController.currentBackStackEntry?.arguments?.getString("artistName"))
    }

    @Test
    fun aTrackOfAnOpenedAlbumPlaysThatAlbumFromThatTrack() {
        waitForText("Static Bloom")
        rule.onNodeWithText("Static Bloom").performClick()
        waitForText("Feedback Rain")

        // Taps the album's second track.
        rule.onNodeWithText("Feedback Rain").performClick()

        val playerModel = koin.get<PlayerModel>()
        // The player times its work by Robolectric's clock: move it on while waiting
        rule.waitUntil(10_000) {
            // Moves Robolectric's clock on 10 ms per check so the player's timed work can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            playerModel.currentTrack.value?.id == "tr-9" && playerModel.isPlaying.value
        }
        // Starting from the second track still queues the whole album in order, tr-8 then tr-9,
        // with tr-9 playing.
        assertEquals(listOf("tr-8", "tr-9"), playerModel.playlist.value.map { it.id })
    }

    @Test
    fun recentlyPlayedAlbumsListsThePlayedAlbumsTheOnePlayedLastFirst() {
        val playerModel = koin.get<PlayerModel>()
        val music = MusicServiceFactory.getMusicService()
        for (albumId in listOf("al-4", "al-5")) {
            // Fetches the album and its tracks on the IO dispatcher straight from the music
            // service, so the play history comes from the player alone and not from any screen.
            val (album, tracks) = runBlocking(Dispatchers.IO) {
                music.getAlbum(albumId, null, false)!! to music.getAlbumAsDir(albumId, null, false).tracks
            }
            // Each album plays from its first track, and the next album starts only once this one
            // plays, so al-4 is played before al-5.
            playerModel.playAlbum(album, tracks, 0)
            rule.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                playerModel.currentTrack.value?.id == tracks[0].id && playerModel.isPlaying.value
            }
        }

        // runOnIdle runs the navigation on the UI thread once composition is idle.
        rule.runOnIdle { navController.navigate(LibraryCategory.RecentlyPlayedAlbums.route) }
        rule.waitForIdle()
        waitForText("Winter Suite")
        val top = { title: String -> rule.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.top }
        // A smaller top is higher on screen, so the album played last (expected to be Winter
        // Suite) has to sit above Static Bloom.
        assertTrue(top("Winter Suite") < top("Static Bloom"))
    }
}
