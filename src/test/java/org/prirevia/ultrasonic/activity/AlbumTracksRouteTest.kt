package org.prirevia.ultrasonic.activity

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.ServerSetting
import org.prirevia.ultrasonic.data.ServerSettingDao
import org.prirevia.ultrasonic.model.PlayerModel
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the Library tab into an album and its playback, against the stub server.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class AlbumTracksRouteTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        runBlocking {
            koin.get<ServerSettingDao>().insert(
                ServerSetting(
                    index = 1, name = "Stub", url = StubServer.baseUrl,
                    userName = StubServer.user, password = StubServer.password
                )
            )
        }
        koin.get<ActiveServerProvider>().setActiveServerByIndex(1)
        rule.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "library") {
                composable("library") { LibraryContent(navController = navController) }
                composable("album_tracks/{albumId}/{albumTitle}") {
                    AlbumTracksContent(navController = navController)
                }
            }
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun waitForText(text: String) {
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aTrackOfAnOpenedAlbumPlaysThatAlbumFromThatTrack() {
        waitForText("Static Bloom")
        rule.onNodeWithText("Static Bloom").performClick()
        waitForText("Feedback Rain")

        rule.onNodeWithText("Feedback Rain").performClick()

        val playerModel = koin.get<PlayerModel>()
        // The player times its work by Robolectric's clock: move it on while waiting
        rule.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            playerModel.currentTrack.value?.id == "tr-9"
        }
        assertEquals(listOf("tr-8", "tr-9"), playerModel.playlist.value.map { it.id })
    }
}
