/*
 * Renders ComposeNumberNineScreen with the AlbumListModel from Koin. With the stub server active,
 * the screen shows the server's random albums and passes a tapped album to onAlbumSelected. With a
 * server whose password is refused, it shows a load error rather than the empty-list text.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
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
import org.prirevia.ultrasonic.data.ServerSetting
import org.prirevia.ultrasonic.data.ServerSettingDao
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.model.AlbumListModel
import org.prirevia.ultrasonic.stopApp
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ComposeNumberNineScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    @Test
    fun theServersRandomAlbumsAreShownAndATapOpensOne() {
        val selected = mutableListOf<Album>()
        rule.setContent {
            ComposeNumberNineScreen(model = koin.get<AlbumListModel>(), onAlbumSelected = { selected += it })
        }

        // The stub's library holds five albums, so all of them fill the nine places
        val titles = listOf("Morning Light", "Evening Tide", "Paper Skies", "Static Bloom", "Winter Suite")
        // Waits up to 10 s for the albums to arrive, then checks that every title is present.
        rule.waitUntil(10000) { rule.onAllNodesWithText("Winter Suite").fetchSemanticsNodes().isNotEmpty() }
        titles.forEach { rule.onNodeWithText(it).assertExists() }

        rule.onNodeWithText("Paper Skies").performClick()
        // Exactly one callback, carrying the album that was tapped.
        assertEquals(listOf("al-3"), selected.map { it.id })
    }

    @Test
    fun aServerThatRefusesTheLoginShowsAnErrorNotAnEmptyList() {
        runBlocking {
            // A second setting at index 2, with the stub's URL and user but the wrong password.
            koin.get<ServerSettingDao>().insert(
                ServerSetting(index = 2, name = "Refusing", url = StubServer.baseUrl, userName = StubServer.user, password = "wrong")
            )
        }
        // Made active before setContent, so the model loads from the refusing server.
        koin.get<ActiveServerProvider>().setActiveServerByIndex(2)
        rule.setContent { ComposeNumberNineScreen(model = koin.get<AlbumListModel>(), onAlbumSelected = {}) }

        rule.waitUntil(10000) { rule.onAllNodesWithText("Unable to load albums.").fetchSemanticsNodes().isNotEmpty() }
        // The error and the empty list are separate states, and only the error is shown.
        rule.onNodeWithText("No albums found").assertDoesNotExist()
    }
}
