package org.prirevia.ultrasonic.data

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Changing any entity's columns requires raising the version. Only the 4 to 5 upgrade is declared
 * as automatic here. exportSchema writes each version's schema so that automatic migrations can
 * compare them.
 */
@Database(
    entities = [
        Track::class, FavoriteTrack::class,
        Album::class, Artist::class,
        TrackStats::class, PlayEvent::class,
        ListeningSession::class, ArtistTimePattern::class,
        DynamicPlaylist::class,
        BoostRecord::class
    ],
    version = 6,
    autoMigrations = [
        AutoMigration(from = 4, to = 5)
    ],
    exportSchema = true
)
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
    abstract fun listeningSessionDao(): ListeningSessionDao
    abstract fun artistTimePatternDao(): ArtistTimePatternDao
    abstract fun dynamicPlaylistDao(): DynamicPlaylistDao
    abstract fun boostRecordDao(): BoostRecordDao
}
