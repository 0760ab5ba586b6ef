/*
 * Renders MoreScreen with a recording callback for each entry and clicks each entry by its label.
 * Each callback appends its own tag to one shared list. The final list therefore shows that each
 * label reaches its own callback and that no click fires a second one. No server is set up, and
 * stopApp still ends the app after the test.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.prirevia.ultrasonic.stopApp
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class MoreScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() = stopApp()

    @Test
    fun eachEntryCallsItsOwnCallback() {
        val clicked = mutableListOf<String>()
        rule.setContent {
            MoreScreen(
                onMusicServersClick = { clicked += "servers" },
                onPlaylistsClick = { clicked += "playlists" },
                onStorageClick = { clicked += "storage" },
                onOfflineClick = { clicked += "offline" },
                onImportClick = { clicked += "import" }
            )
        }
        rule.onNodeWithText("Playlists").performClick()
        rule.onNodeWithText("Music Servers").performClick()
        rule.onNodeWithText("Available Offline").performClick()
        rule.onNodeWithText("Storage & Downloads").performClick()
        rule.onNodeWithText("Import Last.fm History").performClick()
        // The clicks come in a different order from the parameters, so a callback wired to the
        // wrong entry would change this list.
        assertEquals(listOf("playlists", "servers", "offline", "storage", "import"), clicked)
    }
}
