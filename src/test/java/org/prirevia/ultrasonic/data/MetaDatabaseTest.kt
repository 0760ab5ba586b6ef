/*
 * Runs the DAOs of MetaDatabase against an in-memory Room database that is built fresh before each
 * test and closed after it. The tests cover the albums and playlists of a room: their display
 * order, how duplicates are handled, and what deletion takes with it. They also check that a
 * foreign key refuses a boost for a track that has no row. Finally they cover the track-statistics
 * and play-event queries behind the most-played, rediscovery and hourly lists.
 */
package org.prirevia.ultrasonic.data

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.BoostRecord
import org.prirevia.ultrasonic.domain.Room as MusicRoom
import org.prirevia.ultrasonic.domain.RoomAlbum
import org.prirevia.ultrasonic.domain.RoomPlaylist
import org.prirevia.ultrasonic.stopApp
import java.util.Date

@RunWith(AndroidJUnit4::class)
class MetaDatabaseTest {
    private lateinit var db: MetaDatabase

    @Before
    fun setUp() {
        // allowMainThreadQueries lets the blocking DAO calls run on the test thread; without it,
        // Room's main-thread check would throw.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), MetaDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        db.close()
        stopApp()
    }

    @Test
    fun roomHoldsAlbumsInDisplayOrderAndPlaylistsGoWithIt() {
        // MusicRoom is the import alias for the domain Room, kept apart from androidx.room.Room
        // used in setUp.
        db.roomDao().insert(MusicRoom(id = "r1", serverId = 1, name = "Road"))
        db.albumDao().insert(Album("al-1", serverId = 1, title = "Morning Light"))
        db.albumDao().insert(Album("al-2", serverId = 1, title = "Evening Tide"))
        // al-1 is stored with displayOrder 1 and al-2 with 0, so reading the albums in display
        // order gives al-2 before al-1, the reverse of the order they were inserted.
        db.roomAlbumDao().insert(RoomAlbum("r1", 1, "al-1", displayOrder = 1))
        db.roomAlbumDao().insert(RoomAlbum("r1", 1, "al-2", displayOrder = 0))
        db.roomPlaylistDao().insert(RoomPlaylist(roomId = "r1", serverId = 1, playlistId = "pl-1"))

        assertEquals(listOf("al-2", "al-1"), db.roomAlbumDao().getAlbumsForRoomAndServer("r1", 1).map { it.id })
        assertEquals(listOf("pl-1"), db.roomPlaylistDao().getPlaylistIdsForRoom("r1"))

        // Adding the same album again keeps one row
        db.roomAlbumDao().insert(RoomAlbum("r1", 1, "al-1", displayOrder = 1))
        // The count is still 2 (al-1 and al-2), so a second insert of the same room, server and
        // album does not add a row.
        assertEquals(2, db.roomAlbumDao().getAlbumCountForRoom("r1"))

        // The playlist rows cascade with the room; the album rows have no foreign key
        db.roomDao().delete("r1")
        // Without this explicit call, the album count checked below would still be 2.
        db.roomAlbumDao().deleteForRoom("r1")
        assertEquals(0, db.roomPlaylistDao().getPlaylistCountForRoom("r1"))
        assertEquals(0, db.roomAlbumDao().getAlbumCountForRoom("r1"))
        assertTrue(db.roomDao().get().isEmpty())
    }

    @Test(expected = SQLiteConstraintException::class)
    fun boostOfATrackWithoutItsRowIsRefused() {
        // The fresh database has no row for tr-404, so the insert breaks the foreign key. The test
        // passes only if the exception is thrown.
        db.boostRecordDao().insertBoostRecord(BoostRecord(trackId = "tr-404", serverId = 1, boostDate = Date()))
    }

    @Test
    fun listeningHistoryFeedsMostPlayedRediscoveryAndHourlyPlays() = runBlocking {
        val now = System.currentTimeMillis()
        // One day in milliseconds: 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        val stats = db.trackStatsDao()
        stats.insert(TrackStats("tr-1", "1", totalPlays = 5, avgCompletionRate = 0.9f, lastPlayed = now - 40 * day))
        stats.insert(TrackStats("tr-2", "1", totalPlays = 9, avgCompletionRate = 0.5f, lastPlayed = now))
        stats.insert(TrackStats("tr-3", "1", totalPlays = 1, avgCompletionRate = 1f, lastPlayed = now - 40 * day))

        // Most played sorts by totalPlays descending: 9, 5, 1. For rediscovery, with a cutoff 30
        // days ago, tr-2 is too recent; tr-1 and tr-3 are both old enough, but tr-3 has only 1
        // play, under the minimum of 2, which leaves tr-1.
        assertEquals(listOf("tr-2", "tr-1", "tr-3"), stats.getMostPlayedTracks(10).map { it.trackId })
        // Not played for 30 days and at least 2 plays
        assertEquals(listOf("tr-1"), stats.getRediscoveryTracks(now - 30 * day, 2, 10).map { it.trackId })

        val events = db.playEventDao()
        // All three events share the same timestamp. hourOfDay is passed in explicitly rather than
        // derived from that timestamp, so tr-1 and tr-2 fall in hour 8 and tr-3 in hour 22.
        for ((track, hour) in listOf("tr-1" to 8, "tr-2" to 8, "tr-3" to 22)) {
            events.insert(PlayEvent(trackId = track, timestamp = now, duration = 100, playedDuration = 100,
                completionPercentage = 1f, playSource = "ALBUM", sessionId = "s", serverId = "1",
                hourOfDay = hour, dayOfWeek = 2, timeContext = "MORNING"))
        }
        // Hour 8 since a day ago matches tr-1 and tr-2. They are compared as a set because the
        // query's order is not under test.
        assertEquals(setOf("tr-1", "tr-2"), events.getPlaysForHour(8, now - day).map { it.trackId }.toSet())
    }
}
