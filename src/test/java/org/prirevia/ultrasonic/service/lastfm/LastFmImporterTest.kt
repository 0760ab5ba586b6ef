/*
 * Feeds Last.fm export files from the tests' resources to LastFmImporter through file Uris, then
 * checks the final progress value and what lands in the play event and track stats tables. import
 * collects the importer's flow down to its last emission, which is Completed with counts for a
 * readable export and Error for a file that is not one. Each test starts with the stub server
 * active and stops the app afterwards, so both tables start empty.
 */
package org.prirevia.ultrasonic.service.lastfm

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.last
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
import org.prirevia.ultrasonic.data.TrackStatsDao
import org.prirevia.ultrasonic.stopApp

@RunWith(AndroidJUnit4::class)
class LastFmImporterTest {
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = StubServer.useAsActiveServer()

    @After
    fun tearDown() = stopApp()

    @Test
    fun eachMatchedScrobbleBecomesAPlayAtItsTime() = runBlocking(Dispatchers.IO) {
        // The cast throws, and so fails the test, if the last emission is not Completed.
        val stats = (import("recent-tracks.json") as ImportProgress.Completed).stats

        // The now-playing entry is no scrobble; "first light" and "First Snow!" match loosely
        assertEquals(listOf(5, 4, 1, 4), listOf(stats.totalScrobbles, stats.matched, stats.unmatched, stats.imported))
        assertEquals(listOf("Harbour Static - Rain Delay"), stats.sampleUnmatchedTracks)
        // Plays come back newest first, each stamped with its scrobble time in milliseconds, and
        // tr-1 appears twice.
        assertEquals(
            listOf("tr-1" to 1700000000000, "tr-7" to 1699990000000, "tr-1" to 1699900000000, "tr-10" to 1699800000000),
            koin.get<PlayEventDao>().getPlaysSince(0).map { it.trackId to it.timestamp }
        )
        // tr-1's two scrobbles merge into one stats row: 2 plays, firstPlayed set to the older
        // time and lastPlayed to the newer one.
        val firstLight = koin.get<TrackStatsDao>().getStatsForTrack("tr-1")!!
        assertEquals(2, firstLight.totalPlays)
        assertEquals(1699900000000 to 1700000000000, firstLight.firstPlayed to firstLight.lastPlayed)
    }

    @Test
    fun importingTheSameFileAgainRecordsNothingNew() = runBlocking(Dispatchers.IO) {
        import("recent-tracks.json")

        val stats = (import("recent-tracks.json") as ImportProgress.Completed).stats

        // The second run matches the same 4 scrobbles, imports 0 and counts all 4 as duplicates.
        assertEquals(listOf(4, 0, 4), listOf(stats.matched, stats.imported, stats.duplicates))
        // The tables are unchanged: still 4 plays, and still 2 plays for tr-1.
        assertEquals(4, koin.get<PlayEventDao>().getPlaysSince(0).size)
        assertEquals(2, koin.get<TrackStatsDao>().getStatsForTrack("tr-1")!!.totalPlays)
    }

    @Test
    fun aFileThatIsNoExportEndsInAnError() = runBlocking(Dispatchers.IO) {
        // A CSV file ends in Error and writes no play at all.
        assertTrue(import("scrobbles.csv") is ImportProgress.Error)
        assertTrue(koin.get<PlayEventDao>().getPlaysSince(0).isEmpty())
    }

    /** Imports a file of the tests' data, as the picker hands it over, and gives the last progress */
    private suspend fun import(name: String): ImportProgress =
        koin.get<LastFmImporter>().importScrobbles(testFile(name)).last()

    companion object {
        /** A file of the tests' data copied to the app's cache, as a file Uri */
        fun testFile(name: String): Uri {
            val context = ApplicationProvider.getApplicationContext<Context>()
            val file = File(context.cacheDir, name)
            LastFmImporterTest::class.java.getResourceAsStream("/lastfm/$name")!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            return Uri.fromFile(file)
        }
    }
}
