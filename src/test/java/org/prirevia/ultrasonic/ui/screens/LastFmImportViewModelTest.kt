/*
 * Checks that LastFmImportViewModel drops a running import when another import starts or when
 * reset is called. The model is taken from Koin, which the Application starts. setUp makes the
 * stub the active server and stopApp ends the app afterwards. The test advances the Robolectric
 * main looper itself through pumpUntil, because the model's state changes are processed there.
 */
package org.prirevia.ultrasonic.ui.screens

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.data.PlayEventDao
import org.prirevia.ultrasonic.service.lastfm.LastFmImporterTest.Companion.testFile
import org.prirevia.ultrasonic.stopApp
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class LastFmImportViewModelTest {
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    @Test
    fun aSecondImportOrAResetStopsTheRunningImport() {
        val model = koin.get<LastFmImportViewModel>()

        model.startImport(testFile("recent-tracks.json"))
        // Starting the CSV file replaces the JSON import; the test then expects the state to reach
        // Error.
        model.startImport(testFile("scrobbles.csv"))
        pumpUntil { model.importState.value is ImportState.Error }
        assertTrue(model.importState.value is ImportState.Error)
        model.startImport(testFile("recent-tracks.json"))
        // Reset comes straight after a start. After three more seconds the state must still be
        // Idle and no play event may be stored, so the cancelled import wrote nothing.
        model.reset()

        // Long enough for an import of the example file to finish, had it gone on
        pumpUntil(millis = 3000) { false }
        assertEquals(ImportState.Idle, model.importState.value)
        assertTrue(runBlocking(Dispatchers.IO) { koin.get<PlayEventDao>().getPlaysSince(0) }.isEmpty())
    }

    /**
     * Idles the main looper about every 10 ms until done() holds or millis pass. On timeout it
     * returns without failing, so callers assert afterwards.
     */
    private fun pumpUntil(millis: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
