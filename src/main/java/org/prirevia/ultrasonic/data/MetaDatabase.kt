/*
 * Declares the Room database that holds fourteen entity tables at schema version 9, and exposes
 * fourteen abstract DAO accessors for which Room supplies the implementations. Room::class in the
 * entity list is the domain entity org.prirevia.ultrasonic.domain.Room, not the androidx.room
 * library class.
 */
package org.prirevia.ultrasonic.data

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Artist
import org.prirevia.ultrasonic.domain.BoostRecord
import org.prirevia.ultrasonic.domain.Index
import org.prirevia.ultrasonic.domain.MusicFolder
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.domain.RoomAlbum
import org.prirevia.ultrasonic.domain.RoomPlaylist
import org.prirevia.ultrasonic.domain.Track

/**
 * Changing any entity's columns requires raising the version. Only the 1 to 2 upgrade is declared
 * as automatic here. exportSchema writes each version's schema so that automatic migrations can
 * compare them.
 */
@Database(
    entities = [
        Artist::class, Album::class, Track::class,
        Index::class, MusicFolder::class,
        Room::class, RoomAlbum::class, RoomPlaylist::class,
        TrackStats::class, PlayEvent::class,
        ListeningSession::class, ArtistTimePattern::class,
        DynamicPlaylist::class,
        BoostRecord::class
    ],
    version = 9,
    autoMigrations = [
        AutoMigration(from = 1, to = 2)
    ],
    exportSchema = true
)
/**
 * Abstract so that Room can build the concrete subclass. DAO implementations such as
 * ListeningSessionDao_Impl receive this RoomDatabase and run their statements on its connections.
 */
abstract class MetaDatabase : RoomDatabase() {
    abstract fun musicFoldersDao(): MusicFoldersDao
    abstract fun indexDao(): IndexDao
    abstract fun roomDao(): RoomDao
    abstract fun roomAlbumDao(): RoomAlbumDao
    abstract fun roomPlaylistDao(): RoomPlaylistDao
    abstract fun trackDao(): TrackDao
    abstract fun albumDao(): AlbumDao
    abstract fun artistDao(): ArtistDao
    abstract fun trackStatsDao(): TrackStatsDao
    abstract fun playEventDao(): PlayEventDao
    /**
     * Sessions inserted through this DAO are keyed by sessionId. Inserting an existing id replaces
     * the stored row.
     */
    abstract fun listeningSessionDao(): ListeningSessionDao
    abstract fun artistTimePatternDao(): ArtistTimePatternDao
    abstract fun dynamicPlaylistDao(): DynamicPlaylistDao
    abstract fun boostRecordDao(): BoostRecordDao
}
