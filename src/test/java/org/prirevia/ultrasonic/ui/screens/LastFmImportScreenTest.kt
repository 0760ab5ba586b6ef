/*
 * Drives the Last.fm import screen from the file button to its final counts. Each test makes the
 * stub the active server before it runs and calls stopApp after it, so the activity, pending
 * looper work and Koin of one test do not carry into the next. The screen is hosted in a NavHost
 * whose only destination is the lastfm_import route. No real picker opens: Robolectric records the
 * started intent, and the test hands the example export back as that intent's result.
 */
package org.prirevia.ultrasonic.ui.screens

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.activity.ComposableSingletons
import org.prirevia.ultrasonic.service.lastfm.LastFmImporterTest.Companion.testFile
import org.prirevia.ultrasonic.stopApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class LastFmImportScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    @Test
    fun thePickedExportIsImportedAndItsCountsShown() {
        // Through the body of the lastfm_import route
        rule.setContent {
            NavHost(rememberNavController(), startDestination = "lastfm_import") {
                composable("lastfm_import", content = ComposableSingletons.lastFmImportContent)
            }
        }

        rule.onNodeWithText("Choose File").performClick()
        // The system picker answers with the example export
        val picker = shadowOf(rule.activity).nextStartedActivityForResult
        // Checks that the click asked for a document to open; receiveResult then delivers the file
        // to whatever is waiting on that request.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(rule.activity).receiveResult(
            picker.intent, Activity.RESULT_OK, Intent().setData(testFile("recent-tracks.json"))
        )

        // The import finishes asynchronously, so the test polls for its final state for up to 20
        // seconds.
        rule.waitUntil(20000) { rule.onAllNodesWithText("Import complete").fetchSemanticsNodes().isNotEmpty() }
        // Counts expected for the example export: 4 entries match, 1 does not, and the 4 matched
        // ones are imported.
        rule.onNodeWithText("Matched: 4").assertExists()
        rule.onNodeWithText("Unmatched: 1").assertExists()
        rule.onNodeWithText("Imported: 4").assertExists()
    }
}
