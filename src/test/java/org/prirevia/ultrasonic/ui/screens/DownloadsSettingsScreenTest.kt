/*
 * Covers DownloadsSettingsScreen's cache usage line, its Clear Cache button, and switch states
 * that must survive the screen leaving and re-entering composition. The first test downloads one
 * track into the cache through DownloadService before it shows the screen. The second test hides
 * and reshows the screen by flipping a Compose state.
 */
package org.prirevia.ultrasonic.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.service.DownloadService
import org.prirevia.ultrasonic.stopApp
import org.prirevia.ultrasonic.util.FileUtil
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class DownloadsSettingsScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() = stopApp()

    @Test
    fun clearCacheRemovesTheCachedFilesAndTheUsageDrops() {
        // Only this test needs a server, to download from.
        StubServer.useAsActiveServer()
        // 32044 bytes into the cache
        val track = Track("tr-2", serverId = 1, title = "Coffee Steam", suffix = "wav")
        // Not saved or pinned, so the file lands in the cache; join waits for the download, so the
        // file exists before the screen reads the usage.
        runBlocking { DownloadService.downloadAsync(listOf(track), save = false, unpin = false, sync = false).join() }
        val cached = File(FileUtil.getCompleteFile(track))

        rule.setContent { DownloadsSettingsScreen(onBackClick = {}) }
        // 32044 bytes / 1024 = 31.29, which is shown as "31.3 KB".
        awaitText("31.3 KB of 2.0 GB")
        rule.onNodeWithText("Clear Cache").performClick()

        awaitText("0 B of 2.0 GB")
        assertFalse(cached.exists())
    }

    @Test
    fun theSwitchesKeepTheirStateWhenTheSettingsOpenAgain() {
        // Held in Compose state, so flipping it recomposes the content.
        var shown by mutableStateOf(true)
        rule.setContent { if (shown) DownloadsSettingsScreen(onBackClick = {}) }

        switchOf("Enable Auto-Cache").performClick()
        switchOf("WiFi Required").performClick()
        shown = false
        // waitForIdle lets the screen leave the composition before it is shown again, so the
        // second screen is a new instance.
        rule.waitForIdle()
        shown = true

        // Both switches are on in the new instance, so their state is kept outside the old
        // composition.
        switchOf("Enable Auto-Cache").assertIsOn()
        switchOf("WiFi Required").assertIsOn()
    }

    private fun awaitText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun switchOf(title: String) =
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(title))
            .let { rule.onNodeWithText(title) }
}
