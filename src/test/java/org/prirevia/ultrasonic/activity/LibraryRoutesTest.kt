package org.prirevia.ultrasonic.activity

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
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
    private lateinit var navController: NavHostController

    @Before
    fun setUp() = runBlocking {
        koin.get<ServerSettingDao>().insert(
            ServerSetting(
                index = 1, name = "Stub", url = StubServer.baseUrl,
                userName = StubServer.user, password = StubServer.password
            )
        )
        koin.get<ActiveServerProvider>().setActiveServerByIndex(1)
    }

    @After
    fun tearDown() = stopKoin()

    private fun showGraph(route: String) {
        rule.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "start") {
                composable("start") { }
                composable("artist_albums/{artistId}/{artistName}") {
                    ArtistAlbumsContent(navController = navController)
                }
            }
        }
        rule.runOnIdle { navController.navigate(route) }
    }

    private fun waitForText(text: String) {
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun artistAlbumsListTheArtistsAlbumsUnderItsDecodedName() {
        showGraph("artist_albums/ar-2/The%20Copper%20Kites%2F2")

        waitForText("Paper Skies")
        rule.onNodeWithText("Static Bloom").assertIsDisplayed()
        rule.onNodeWithText("The Copper Kites/2").assertIsDisplayed()
    }
}
