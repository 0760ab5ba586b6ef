/*
 * Defines the concrete database class that creates, checks, clears and hands out access objects
 * for fourteen SQLite tables of music metadata, rooms, boosts and listening history. When Room
 * opens the file, the delegate from createOpenDelegate either builds every table and index on a
 * new file or lets migrations run. It then compares each table's live shape with the expected one
 * and stops at the first mismatch. On every open, foreign key enforcement is switched on before
 * the invalidation tracker is attached, so the two cascade rules take effect. Each DAO is built
 * once, on first request, around this same instance.
 */
package org.prirevia.ultrasonic.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Overrides the pieces MetaDatabase needs: the open delegate, the table list used for clearing and
 * change tracking, the converter requirements, the automatic migration list and one accessor per
 * DAO. The fourteen table names appear in createAllTables, dropAllTables, onValidateSchema,
 * clearAllTables and createInvalidationTracker. Adding, renaming or removing a table means
 * changing all five together; otherwise validation, clearing or change notification no longer
 * agrees with the file on disk.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "LocalVariableCanBeVal")
class MetaDatabase_Impl : MetaDatabase() {
    /**
     * Each DAO field uses Kotlin's lazy, whose default mode is synchronized. The first caller of
     * the matching accessor builds one instance, and every later caller on any thread gets that
     * same object. The instance receives this database as its only constructor argument. Nothing
     * is built for a DAO whose accessor is never called.
     */
    private val _artistDao: Lazy<ArtistDao> = lazy {
        ArtistDao_Impl(this)
    }

    private val _albumDao: Lazy<AlbumDao> = lazy {
        AlbumDao_Impl(this)
    }

    private val _trackDao: Lazy<TrackDao> = lazy {
        TrackDao_Impl(this)
    }

    private val _musicFoldersDao: Lazy<MusicFoldersDao> = lazy {
        MusicFoldersDao_Impl(this)
    }

    private val _indexDao: Lazy<IndexDao> = lazy {
        IndexDao_Impl(this)
    }

    private val _roomDao: Lazy<RoomDao> = lazy {
        RoomDao_Impl(this)
    }

    private val _roomAlbumDao: Lazy<RoomAlbumDao> = lazy {
        RoomAlbumDao_Impl(this)
    }

    private val _roomPlaylistDao: Lazy<RoomPlaylistDao> = lazy {
        RoomPlaylistDao_Impl(this)
    }

    private val _boostRecordDao: Lazy<BoostRecordDao> = lazy {
        BoostRecordDao_Impl(this)
    }

    private val _playEventDao: Lazy<PlayEventDao> = lazy {
        PlayEventDao_Impl(this)
    }

    private val _trackStatsDao: Lazy<TrackStatsDao> = lazy {
        TrackStatsDao_Impl(this)
    }

    private val _artistTimePatternDao: Lazy<ArtistTimePatternDao> = lazy {
        ArtistTimePatternDao_Impl(this)
    }

    private val _listeningSessionDao: Lazy<ListeningSessionDao> = lazy {
        ListeningSessionDao_Impl(this)
    }

    private val _dynamicPlaylistDao: Lazy<DynamicPlaylistDao> = lazy {
        DynamicPlaylistDao_Impl(this)
    }

    /**
     * Returns the object Room drives when it opens the file: it creates the schema for a new file,
     * drops it when the file is rebuilt from scratch, validates it after migrations and configures
     * each opened connection. A fresh delegate is made on each call, and it keeps no fields of its
     * own beyond the constants passed to its constructor.
     */
    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // The first argument, 9, is the schema version this code expects. The second string is the
        // same value that createAllTables writes into room_master_table, and the third is a
        // further hash value the base class also takes. All three have to change together with the
        // CREATE statements and the validation block whenever the schema changes.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(9, "43eebeb9dc7e7d17076976c2ece44fa7", "4668272cdf8813a12787a26aa88d9af9") {
            // Runs for a new file. Every statement uses IF NOT EXISTS, so running it against a
            // file that already holds some of these tables skips them and leaves their existing
            // columns as they are, rather than failing.
            public override fun createAllTables(connection: SQLiteConnection) {
                // Every catalog table keys rows by (id, serverId), so the same id from two servers
                // is stored as two rows rather than one overwriting the other. serverId defaults
                // to -1 when an insert omits it. For example, INSERT INTO artists (id, closeness)
                // VALUES ('a1', 0) stores serverId -1, and a second such insert with 'a1' collides
                // with that row. closeness has no default, so inserts must supply it.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `artists` (`id` TEXT NOT NULL, `serverId` INTEGER NOT NULL DEFAULT -1, `name` TEXT, `index` TEXT, `coverArt` TEXT, `albumCount` INTEGER, `closeness` INTEGER NOT NULL, PRIMARY KEY(`id`, `serverId`))")
                // Same (id, serverId) key as artists. starred, closeness, isDirectory and isVideo
                // are NOT NULL integers with no default, so every insert has to give a value for
                // each of them; all other non-key columns accept null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `albums` (`id` TEXT NOT NULL, `serverId` INTEGER NOT NULL DEFAULT -1, `parent` TEXT, `album` TEXT, `title` TEXT, `name` TEXT, `discNumber` INTEGER, `coverArt` TEXT, `songCount` INTEGER, `created` INTEGER, `artist` TEXT, `artistId` TEXT, `duration` INTEGER, `year` INTEGER, `genre` TEXT, `starred` INTEGER NOT NULL, `path` TEXT, `closeness` INTEGER NOT NULL, `isDirectory` INTEGER NOT NULL, `isVideo` INTEGER NOT NULL, PRIMARY KEY(`id`, `serverId`))")
                // tracks is the parent table for boost_records, whose foreign key names (id,
                // serverId). SQLite requires a referenced column set to be a primary key or
                // unique, and that pair is the primary key here, so these key columns cannot
                // change without changing boost_records too. bookmarkPosition is NOT NULL with no
                // default, unlike the nullable rating columns.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `tracks` (`id` TEXT NOT NULL, `serverId` INTEGER NOT NULL DEFAULT -1, `parent` TEXT, `isDirectory` INTEGER NOT NULL, `title` TEXT, `album` TEXT, `albumId` TEXT, `artist` TEXT, `artistId` TEXT, `track` INTEGER, `year` INTEGER, `genre` TEXT, `contentType` TEXT, `suffix` TEXT, `transcodedContentType` TEXT, `transcodedSuffix` TEXT, `coverArt` TEXT, `size` INTEGER, `songCount` INTEGER, `duration` INTEGER, `bitRate` INTEGER, `path` TEXT, `isVideo` INTEGER NOT NULL, `starred` INTEGER NOT NULL, `discNumber` INTEGER, `type` TEXT, `created` INTEGER, `closeness` INTEGER NOT NULL, `bookmarkPosition` INTEGER NOT NULL, `userRating` INTEGER, `averageRating` REAL, `name` TEXT, PRIMARY KEY(`id`, `serverId`))")
                // indexes repeats the artists columns and adds a nullable musicFolderId. There is
                // no foreign key to music_folders, so a row may name a folder that has no row, and
                // deleting or clearing music_folders leaves these rows untouched.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `indexes` (`id` TEXT NOT NULL, `serverId` INTEGER NOT NULL DEFAULT -1, `name` TEXT, `index` TEXT, `coverArt` TEXT, `albumCount` INTEGER, `closeness` INTEGER NOT NULL, `musicFolderId` TEXT, PRIMARY KEY(`id`, `serverId`))")
                // The columns are declared in the order id, name, serverId, but the key still
                // lists id first and serverId second. That is why validation gives serverId key
                // position 2 even though it is the third column. name is NOT NULL here, unlike the
                // name columns of the other catalog tables.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `music_folders` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `serverId` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`id`, `serverId`))")
                // rooms is the parent of room_playlists through (id, serverId). The four integer
                // settings default to 0, so an insert that names only id and serverId gets
                // playlistCount, starred, starredOrder and groupOrder all set to 0. Validation
                // expects exactly the default text "0" for each of them.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `rooms` (`id` TEXT NOT NULL, `serverId` INTEGER NOT NULL DEFAULT -1, `name` TEXT, `description` TEXT, `created` INTEGER, `albumCount` INTEGER, `playlistCount` INTEGER NOT NULL DEFAULT 0, `starred` INTEGER NOT NULL DEFAULT 0, `starredOrder` INTEGER NOT NULL DEFAULT 0, `groupHeader` TEXT, `groupOrder` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`, `serverId`))")
                // A room-to-album link keyed by all three columns, so adding the same album to the
                // same room on the same server twice violates the key. It has no foreign key, so
                // deleting a room leaves its room_albums rows in place, unlike room_playlists.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `room_albums` (`roomId` TEXT NOT NULL, `serverId` INTEGER NOT NULL DEFAULT -1, `albumId` TEXT NOT NULL, `addedDate` INTEGER NOT NULL, `displayOrder` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`roomId`, `serverId`, `albumId`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `room_playlists` (`roomId` TEXT NOT NULL, `playlistId` TEXT NOT NULL, `addedDate` INTEGER NOT NULL, `serverId` INTEGER NOT NULL, `displayOrder` INTEGER NOT NULL, PRIMARY KEY(`roomId`, `playlistId`), FOREIGN KEY(`roomId`, `serverId`) REFERENCES `rooms`(`id`, `serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // These three non-unique indexes must match the Index entries in onValidateSchema
                // by name, column list and order. The (roomId, serverId) index matches the foreign
                // key's child columns, which lets SQLite find child rows by index when a rooms row
                // is deleted.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_room_playlists_roomId` ON `room_playlists` (`roomId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_room_playlists_playlistId` ON `room_playlists` (`playlistId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_room_playlists_roomId_serverId` ON `room_playlists` (`roomId`, `serverId`)")
                // Each boost is a separate row with its own autoincrement id, so boosting a track
                // twice stores two rows. While enforcement is on, the composite foreign key
                // deletes a track's boosts when that tracks row is deleted. It also rejects a
                // boost whose (trackId, serverId) pair is not present in tracks.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `boost_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackId` TEXT NOT NULL, `serverId` INTEGER NOT NULL, `boostDate` INTEGER NOT NULL, FOREIGN KEY(`trackId`, `serverId`) REFERENCES `tracks`(`id`, `serverId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_boost_records_trackId_serverId` ON `boost_records` (`trackId`, `serverId`)")
                // boostDate has an index of its own, so filtering or ordering by boostDate alone
                // can use an index without involving the track columns.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_boost_records_boostDate` ON `boost_records` (`boostDate`)")
                // Play events store serverId as TEXT, while the catalog tables use INTEGER, and
                // there is no foreign key to tracks, so events remain after the track they mention
                // is deleted. id is AUTOINCREMENT, so SQLite does not hand out the id of a deleted
                // row again. artistId, albumId and genre are the only nullable columns.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `play_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trackId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `playedDuration` INTEGER NOT NULL, `completionPercentage` REAL NOT NULL, `playSource` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `serverId` TEXT NOT NULL, `hourOfDay` INTEGER NOT NULL, `dayOfWeek` INTEGER NOT NULL, `timeContext` TEXT NOT NULL, `artistId` TEXT, `albumId` TEXT, `genre` TEXT)")
                // Five indexes, each checked by name during validation. Lookups by trackId or
                // sessionId and range scans over timestamp can each use a dedicated index, and
                // timeContext has one as well.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_events_trackId` ON `play_events` (`trackId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_events_timestamp` ON `play_events` (`timestamp`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_events_sessionId` ON `play_events` (`sessionId`)")
                // One composite index on (hourOfDay, dayOfWeek). A filter on hourOfDay alone can
                // use it through its leading column, but a filter on dayOfWeek alone cannot use it
                // that way.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_events_hourOfDay_dayOfWeek` ON `play_events` (`hourOfDay`, `dayOfWeek`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_play_events_timeContext` ON `play_events` (`timeContext`)")
                // Keyed by trackId alone, so there is one row per track id whatever its serverId.
                // A second insert for the same trackId from another server conflicts with the
                // first row instead of adding a new one. The counters and avgCompletionRate are
                // NOT NULL, while lastPlayed and firstPlayed may be null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `track_stats` (`trackId` TEXT NOT NULL, `serverId` TEXT NOT NULL, `artistId` TEXT, `albumId` TEXT, `genre` TEXT, `totalPlays` INTEGER NOT NULL, `totalPlayedDuration` INTEGER NOT NULL, `avgCompletionRate` REAL NOT NULL, `lastPlayed` INTEGER, `firstPlayed` INTEGER, `skipCount` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
                // Each of these three indexes covers one column, so sorts or filters on
                // lastPlayed, totalPlays or avgCompletionRate alone can use an index. Null
                // lastPlayed values are indexed too and come first in ascending order.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_track_stats_lastPlayed` ON `track_stats` (`lastPlayed`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_track_stats_totalPlays` ON `track_stats` (`totalPlays`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_track_stats_avgCompletionRate` ON `track_stats` (`avgCompletionRate`)")
                // Rows get an autoincrement id, and there is no unique constraint across artistId,
                // timeContext, hourOfDay or dayType. The schema itself therefore allows two rows
                // that describe the same combination.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `artist_time_patterns` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artistId` TEXT NOT NULL, `artistName` TEXT NOT NULL, `timeContext` TEXT NOT NULL, `hourOfDay` INTEGER NOT NULL, `dayType` TEXT NOT NULL, `affinityScore` REAL NOT NULL, `playCount` INTEGER NOT NULL, `avgCompletionRate` REAL NOT NULL, `recentTrend` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL)")
                // Four single-column indexes, none unique. They let filters on artist, time
                // context, hour or score use an index, but they do not block duplicate rows.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_artist_time_patterns_artistId` ON `artist_time_patterns` (`artistId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_artist_time_patterns_timeContext` ON `artist_time_patterns` (`timeContext`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_artist_time_patterns_hourOfDay` ON `artist_time_patterns` (`hourOfDay`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_artist_time_patterns_affinityScore` ON `artist_time_patterns` (`affinityScore`)")
                // sessionId is the text key. endTime, dominantArtist and dominantGenre are the
                // nullable columns, so a row may have startTime set and endTime null.
                // play_events.sessionId has no foreign key to this table, so an event can name a
                // session that has no row here.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `listening_sessions` (`sessionId` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER, `trackCount` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `playContext` TEXT NOT NULL, `dominantArtist` TEXT, `dominantGenre` TEXT, `avgCompletionRate` REAL NOT NULL, PRIMARY KEY(`sessionId`))")
                // startTime and playContext each get their own non-unique index.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_listening_sessions_startTime` ON `listening_sessions` (`startTime`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_listening_sessions_playContext` ON `listening_sessions` (`playContext`)")
                // trackIds is a single NOT NULL TEXT column, so a playlist's whole track list is
                // held in one value rather than in a join table, and no foreign key ties it to
                // tracks. Rows are keyed by a text id, not by type.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `dynamic_playlists` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `generatedAt` INTEGER NOT NULL, `trackIds` TEXT NOT NULL, `metadata` TEXT, `validUntil` INTEGER, PRIMARY KEY(`id`))")
                // type is indexed but not unique, so several playlists of the same type can exist
                // side by side, each with its own id.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_dynamic_playlists_type` ON `dynamic_playlists` (`type`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_dynamic_playlists_generatedAt` ON `dynamic_playlists` (`generatedAt`)")
                // room_master_table holds the schema hash that Room reads on later opens to
                // compare the file with this code.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE with the fixed id 42 keeps exactly one row at that key, so
                // running it again overwrites the stored hash instead of adding rows. The stored
                // string is the same one passed as the second RoomOpenDelegate argument.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43eebeb9dc7e7d17076976c2ece44fa7')")
            }

            // Drops the fourteen entity tables but not room_master_table. Each statement uses IF
            // EXISTS, so a file lacking some of these tables does not make the method fail. SQLite
            // drops a table's indexes together with the table.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `artists`")
                connection.execSQL("DROP TABLE IF EXISTS `albums`")
                connection.execSQL("DROP TABLE IF EXISTS `tracks`")
                connection.execSQL("DROP TABLE IF EXISTS `indexes`")
                connection.execSQL("DROP TABLE IF EXISTS `music_folders`")
                connection.execSQL("DROP TABLE IF EXISTS `rooms`")
                connection.execSQL("DROP TABLE IF EXISTS `room_albums`")
                connection.execSQL("DROP TABLE IF EXISTS `room_playlists`")
                connection.execSQL("DROP TABLE IF EXISTS `boost_records`")
                connection.execSQL("DROP TABLE IF EXISTS `play_events`")
                connection.execSQL("DROP TABLE IF EXISTS `track_stats`")
                connection.execSQL("DROP TABLE IF EXISTS `artist_time_patterns`")
                connection.execSQL("DROP TABLE IF EXISTS `listening_sessions`")
                connection.execSQL("DROP TABLE IF EXISTS `dynamic_playlists`")
            }

            // Nothing extra runs once the tables are made, and no seed rows are inserted here.
            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                // Attaches the tracker built by createInvalidationTracker to this connection, so
                // writes to the fourteen listed tables can be reported to observers.
                internalInitInvalidationTracker(connection)
            }

            // Called before migrations run. It removes FTS synchronisation triggers, but this
            // schema declares no FTS table and the shadow table map is empty.
            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // Nothing extra runs once migrations are done.
            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Builds the expected description of each table in the same order as createAllTables,
            // reads the real one from the file and compares the two. The first table that differs
            // ends the check with a failed result whose message shows both shapes, and later
            // tables are not examined. Success is returned only when all fourteen match. Any
            // change to a CREATE statement needs the matching change here, or every open after a
            // migration fails.
            public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                // Column arguments are the name, the declared type, whether the column is NOT
                // NULL, its position in the primary key (0 when it is not part of the key), the
                // default value text and the origin flag. For artists, id has position 1 and
                // serverId position 2 because the key is (id, serverId).
                val _columnsArtists: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsArtists.put("id", Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                // The default is the SQL text "-1", matching DEFAULT -1 in the CREATE statement. A
                // migration that adds serverId with a different default makes this table fail
                // validation.
                _columnsArtists.put("serverId", Column("serverId", "INTEGER", true, 2, "-1", TableInfo.CREATED_FROM_ENTITY))
                _columnsArtists.put("name", Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsArtists.put("index", Column("index", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsArtists.put("coverArt", Column("coverArt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsArtists.put("albumCount", Column("albumCount", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsArtists.put("closeness", Column("closeness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // artists has no foreign keys or indexes, so both sets stay empty, and an index or
                // foreign key added to the file by a migration would show up as a difference.
                val _foreignKeysArtists: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesArtists: MutableSet<Index> = mutableSetOf()
                val _infoArtists: TableInfo = TableInfo("artists", _columnsArtists, _foreignKeysArtists,
                        _indicesArtists)
                // read loads the table's current columns, foreign keys and indexes from the open
                // file, giving a description that can be compared with the expected one.
                val _existingArtists: TableInfo = read(connection, "artists")
                // A missing or extra column, a changed NOT NULL flag or a differing key position
                // makes the two descriptions unequal. For example, if a migration created artists
                // without closeness, the column maps differ and this returns at once with a failed
                // result.
                if (!_infoArtists.equals(_existingArtists)) {
                    // The message names the table, the entity class and both descriptions, and
                    // Room fails the open with it, so this text is where a schema mismatch shows
                    // up.
                    return ValidationResult(false,
                            "artists(org.prirevia.ultrasonic.domain.Artist).\n Expected:\n${_infoArtists}\n Found:\n${_existingArtists}")
                }
                // albums expects no foreign keys or indexes, and the NOT NULL flags for starred,
                // closeness, isDirectory and isVideo must match the NOT NULL markers in the CREATE
                // statement.
                val _columnsAlbums: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsAlbums.put("id", Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("serverId", Column("serverId", "INTEGER", true, 2, "-1", TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("parent", Column("parent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("album", Column("album", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("title", Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("name", Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("discNumber", Column("discNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("coverArt", Column("coverArt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("songCount", Column("songCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("created", Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("artist", Column("artist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("artistId", Column("artistId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("duration", Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("year", Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("genre", Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("starred", Column("starred", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("path", Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("closeness", Column("closeness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("isDirectory", Column("isDirectory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAlbums.put("isVideo", Column("isVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAlbums: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesAlbums: MutableSet<Index> = mutableSetOf()
                val _infoAlbums: TableInfo = TableInfo("albums", _columnsAlbums, _foreignKeysAlbums,
                        _indicesAlbums)
                val _existingAlbums: TableInfo = read(connection, "albums")
                if (!_infoAlbums.equals(_existingAlbums)) {
                    return ValidationResult(false,
                            "albums(org.prirevia.ultrasonic.domain.Album).\n Expected:\n${_infoAlbums}\n Found:\n${_existingAlbums}")
                }
                // tracks has the most columns, and its key positions mirror PRIMARY KEY(id,
                // serverId). Its foreign-key set is empty because the link runs from boost_records
                // to tracks and is checked under boost_records.
                val _columnsTracks: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsTracks.put("id", Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("serverId", Column("serverId", "INTEGER", true, 2, "-1", TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("parent", Column("parent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("isDirectory", Column("isDirectory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("title", Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("album", Column("album", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("albumId", Column("albumId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("artist", Column("artist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("artistId", Column("artistId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("track", Column("track", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("year", Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("genre", Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("contentType", Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("suffix", Column("suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("transcodedContentType", Column("transcodedContentType", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("transcodedSuffix", Column("transcodedSuffix", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("coverArt", Column("coverArt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("size", Column("size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("songCount", Column("songCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("duration", Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("bitRate", Column("bitRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("path", Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("isVideo", Column("isVideo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("starred", Column("starred", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("discNumber", Column("discNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("type", Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("created", Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("closeness", Column("closeness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("bookmarkPosition", Column("bookmarkPosition", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("userRating", Column("userRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("averageRating", Column("averageRating", "REAL", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTracks.put("name", Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysTracks: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesTracks: MutableSet<Index> = mutableSetOf()
                val _infoTracks: TableInfo = TableInfo("tracks", _columnsTracks, _foreignKeysTracks,
                        _indicesTracks)
                val _existingTracks: TableInfo = read(connection, "tracks")
                if (!_infoTracks.equals(_existingTracks)) {
                    return ValidationResult(false,
                            "tracks(org.prirevia.ultrasonic.domain.Track).\n Expected:\n${_infoTracks}\n Found:\n${_existingTracks}")
                }
                // musicFolderId is expected as nullable TEXT with key position 0. No foreign key
                // to music_folders is expected, matching the CREATE statement.
                val _columnsIndexes: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsIndexes.put("id", Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsIndexes.put("serverId", Column("serverId", "INTEGER", true, 2, "-1", TableInfo.CREATED_FROM_ENTITY))
                _columnsIndexes.put("name", Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsIndexes.put("index", Column("index", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsIndexes.put("coverArt", Column("coverArt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsIndexes.put("albumCount", Column("albumCount", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsIndexes.put("closeness", Column("closeness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsIndexes.put("musicFolderId", Column("musicFolderId", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysIndexes: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesIndexes: MutableSet<Index> = mutableSetOf()
                val _infoIndexes: TableInfo = TableInfo("indexes", _columnsIndexes, _foreignKeysIndexes,
                        _indicesIndexes)
                val _existingIndexes: TableInfo = read(connection, "indexes")
                if (!_infoIndexes.equals(_existingIndexes)) {
                    return ValidationResult(false,
                            "indexes(org.prirevia.ultrasonic.domain.Index).\n Expected:\n${_infoIndexes}\n Found:\n${_existingIndexes}")
                }
                val _columnsMusicFolders: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsMusicFolders.put("id", Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMusicFolders.put("name", Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // serverId is listed third but has key position 2, because the position follows
                // the order inside PRIMARY KEY(id, serverId), not the order of the table's
                // columns.
                _columnsMusicFolders.put("serverId", Column("serverId", "INTEGER", true, 2, "-1", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMusicFolders: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesMusicFolders: MutableSet<Index> = mutableSetOf()
                val _infoMusicFolders: TableInfo = TableInfo("music_folders", _columnsMusicFolders,
                        _foreignKeysMusicFolders, _indicesMusicFolders)
                val _existingMusicFolders: TableInfo = read(connection, "music_folders")
                if (!_infoMusicFolders.equals(_existingMusicFolders)) {
                    return ValidationResult(false,
                            "music_folders(org.prirevia.ultrasonic.domain.MusicFolder).\n Expected:\n${_infoMusicFolders}\n Found:\n${_existingMusicFolders}")
                }
                val _columnsRooms: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsRooms.put("id", Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("serverId", Column("serverId", "INTEGER", true, 2, "-1", TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("name", Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("description", Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("created", Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("albumCount", Column("albumCount", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // The four rooms defaults are the text "0", matching DEFAULT 0 for playlistCount,
                // starred, starredOrder and groupOrder. name, description and groupHeader are the
                // nullable text columns.
                _columnsRooms.put("playlistCount", Column("playlistCount", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("starred", Column("starred", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("starredOrder", Column("starredOrder", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("groupHeader", Column("groupHeader", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRooms.put("groupOrder", Column("groupOrder", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRooms: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesRooms: MutableSet<Index> = mutableSetOf()
                val _infoRooms: TableInfo = TableInfo("rooms", _columnsRooms, _foreignKeysRooms, _indicesRooms)
                val _existingRooms: TableInfo = read(connection, "rooms")
                if (!_infoRooms.equals(_existingRooms)) {
                    return ValidationResult(false,
                            "rooms(org.prirevia.ultrasonic.domain.Room).\n Expected:\n${_infoRooms}\n Found:\n${_existingRooms}")
                }
                // room_albums expects no foreign keys, so a link to rooms added to the file by a
                // migration would fail validation. The displayOrder default "0" below matches
                // DEFAULT 0.
                val _columnsRoomAlbums: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsRoomAlbums.put("roomId", Column("roomId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoomAlbums.put("serverId", Column("serverId", "INTEGER", true, 2, "-1", TableInfo.CREATED_FROM_ENTITY))
                // albumId has key position 3, which completes the three-part key (roomId,
                // serverId, albumId) declared in createAllTables.
                _columnsRoomAlbums.put("albumId", Column("albumId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoomAlbums.put("addedDate", Column("addedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoomAlbums.put("displayOrder", Column("displayOrder", "INTEGER", true, 0, "0",
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRoomAlbums: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesRoomAlbums: MutableSet<Index> = mutableSetOf()
                val _infoRoomAlbums: TableInfo = TableInfo("room_albums", _columnsRoomAlbums, _foreignKeysRoomAlbums,
                        _indicesRoomAlbums)
                val _existingRoomAlbums: TableInfo = read(connection, "room_albums")
                if (!_infoRoomAlbums.equals(_existingRoomAlbums)) {
                    return ValidationResult(false,
                            "room_albums(org.prirevia.ultrasonic.domain.RoomAlbum).\n Expected:\n${_infoRoomAlbums}\n Found:\n${_existingRoomAlbums}")
                }
                val _columnsRoomPlaylists: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsRoomPlaylists.put("roomId", Column("roomId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoomPlaylists.put("playlistId", Column("playlistId", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRoomPlaylists.put("addedDate", Column("addedDate", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // Here serverId has key position 0 and no default, unlike in the catalog tables,
                // because the room_playlists key is only (roomId, playlistId).
                _columnsRoomPlaylists.put("serverId", Column("serverId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoomPlaylists.put("displayOrder", Column("displayOrder", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRoomPlaylists: MutableSet<ForeignKey> = mutableSetOf()
                // ForeignKey arguments are, in order, the referenced table, the ON DELETE action,
                // the ON UPDATE action, the child columns and the parent columns. The two lists
                // pair up by position, so roomId maps to rooms.id and serverId to rooms.serverId.
                _foreignKeysRoomPlaylists.add(ForeignKey("rooms", "CASCADE", "NO ACTION", listOf("roomId",
                        "serverId"), listOf("id", "serverId")))
                val _indicesRoomPlaylists: MutableSet<Index> = mutableSetOf()
                // Index arguments are the name, whether it is unique, the columns and the sort
                // order for each column. Each expected index must match one CREATE INDEX statement
                // exactly, including its name.
                _indicesRoomPlaylists.add(Index("index_room_playlists_roomId", false, listOf("roomId"),
                        listOf("ASC")))
                _indicesRoomPlaylists.add(Index("index_room_playlists_playlistId", false, listOf("playlistId"),
                        listOf("ASC")))
                _indicesRoomPlaylists.add(Index("index_room_playlists_roomId_serverId", false, listOf("roomId",
                        "serverId"), listOf("ASC", "ASC")))
                val _infoRoomPlaylists: TableInfo = TableInfo("room_playlists", _columnsRoomPlaylists,
                        _foreignKeysRoomPlaylists, _indicesRoomPlaylists)
                val _existingRoomPlaylists: TableInfo = read(connection, "room_playlists")
                if (!_infoRoomPlaylists.equals(_existingRoomPlaylists)) {
                    return ValidationResult(false,
                            "room_playlists(org.prirevia.ultrasonic.domain.RoomPlaylist).\n Expected:\n${_infoRoomPlaylists}\n Found:\n${_existingRoomPlaylists}")
                }
                val _columnsBoostRecords: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // The id column is expected as an INTEGER primary key. AUTOINCREMENT has no place
                // in the column description, so this comparison does not check it.
                _columnsBoostRecords.put("id", Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBoostRecords.put("trackId", Column("trackId", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBoostRecords.put("serverId", Column("serverId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBoostRecords.put("boostDate", Column("boostDate", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysBoostRecords: MutableSet<ForeignKey> = mutableSetOf()
                // The same shape as the room_playlists rule, but aimed at tracks: trackId maps to
                // tracks.id and serverId to tracks.serverId, with cascade on delete and no action
                // on update.
                _foreignKeysBoostRecords.add(ForeignKey("tracks", "CASCADE", "NO ACTION", listOf("trackId",
                        "serverId"), listOf("id", "serverId")))
                val _indicesBoostRecords: MutableSet<Index> = mutableSetOf()
                _indicesBoostRecords.add(Index("index_boost_records_trackId_serverId", false, listOf("trackId",
                        "serverId"), listOf("ASC", "ASC")))
                _indicesBoostRecords.add(Index("index_boost_records_boostDate", false, listOf("boostDate"),
                        listOf("ASC")))
                val _infoBoostRecords: TableInfo = TableInfo("boost_records", _columnsBoostRecords,
                        _foreignKeysBoostRecords, _indicesBoostRecords)
                val _existingBoostRecords: TableInfo = read(connection, "boost_records")
                if (!_infoBoostRecords.equals(_existingBoostRecords)) {
                    return ValidationResult(false,
                            "boost_records(org.prirevia.ultrasonic.domain.BoostRecord).\n Expected:\n${_infoBoostRecords}\n Found:\n${_existingBoostRecords}")
                }
                val _columnsPlayEvents: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsPlayEvents.put("id", Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("trackId", Column("trackId", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("timestamp", Column("timestamp", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("duration", Column("duration", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("playedDuration", Column("playedDuration", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("completionPercentage", Column("completionPercentage", "REAL", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("playSource", Column("playSource", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("sessionId", Column("sessionId", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // serverId is expected as TEXT here and in track_stats, so a migration that
                // creates it as INTEGER fails validation for play_events.
                _columnsPlayEvents.put("serverId", Column("serverId", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("hourOfDay", Column("hourOfDay", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("dayOfWeek", Column("dayOfWeek", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("timeContext", Column("timeContext", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("artistId", Column("artistId", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("albumId", Column("albumId", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPlayEvents.put("genre", Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // No foreign keys are expected for play_events, which matches its CREATE
                // statement.
                val _foreignKeysPlayEvents: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesPlayEvents: MutableSet<Index> = mutableSetOf()
                _indicesPlayEvents.add(Index("index_play_events_trackId", false, listOf("trackId"),
                        listOf("ASC")))
                _indicesPlayEvents.add(Index("index_play_events_timestamp", false, listOf("timestamp"),
                        listOf("ASC")))
                _indicesPlayEvents.add(Index("index_play_events_sessionId", false, listOf("sessionId"),
                        listOf("ASC")))
                _indicesPlayEvents.add(Index("index_play_events_hourOfDay_dayOfWeek", false, listOf("hourOfDay",
                        "dayOfWeek"), listOf("ASC", "ASC")))
                _indicesPlayEvents.add(Index("index_play_events_timeContext", false, listOf("timeContext"),
                        listOf("ASC")))
                val _infoPlayEvents: TableInfo = TableInfo("play_events", _columnsPlayEvents, _foreignKeysPlayEvents,
                        _indicesPlayEvents)
                val _existingPlayEvents: TableInfo = read(connection, "play_events")
                if (!_infoPlayEvents.equals(_existingPlayEvents)) {
                    return ValidationResult(false,
                            "play_events(org.prirevia.ultrasonic.data.PlayEvent).\n Expected:\n${_infoPlayEvents}\n Found:\n${_existingPlayEvents}")
                }
                val _columnsTrackStats: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // trackId alone has key position 1 and serverId has position 0, matching the
                // single-column key of track_stats.
                _columnsTrackStats.put("trackId", Column("trackId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTrackStats.put("serverId", Column("serverId", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrackStats.put("artistId", Column("artistId", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrackStats.put("albumId", Column("albumId", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrackStats.put("genre", Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTrackStats.put("totalPlays", Column("totalPlays", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrackStats.put("totalPlayedDuration", Column("totalPlayedDuration", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTrackStats.put("avgCompletionRate", Column("avgCompletionRate", "REAL", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrackStats.put("lastPlayed", Column("lastPlayed", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrackStats.put("firstPlayed", Column("firstPlayed", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrackStats.put("skipCount", Column("skipCount", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrackStats.put("lastUpdated", Column("lastUpdated", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysTrackStats: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesTrackStats: MutableSet<Index> = mutableSetOf()
                _indicesTrackStats.add(Index("index_track_stats_lastPlayed", false, listOf("lastPlayed"),
                        listOf("ASC")))
                _indicesTrackStats.add(Index("index_track_stats_totalPlays", false, listOf("totalPlays"),
                        listOf("ASC")))
                _indicesTrackStats.add(Index("index_track_stats_avgCompletionRate", false, listOf("avgCompletionRate"),
                        listOf("ASC")))
                val _infoTrackStats: TableInfo = TableInfo("track_stats", _columnsTrackStats, _foreignKeysTrackStats,
                        _indicesTrackStats)
                val _existingTrackStats: TableInfo = read(connection, "track_stats")
                if (!_infoTrackStats.equals(_existingTrackStats)) {
                    return ValidationResult(false,
                            "track_stats(org.prirevia.ultrasonic.data.TrackStats).\n Expected:\n${_infoTrackStats}\n Found:\n${_existingTrackStats}")
                }
                val _columnsArtistTimePatterns: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // The autoincrement id is the only key column, and none of the four indexes that
                // follow is unique.
                _columnsArtistTimePatterns.put("id", Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsArtistTimePatterns.put("artistId", Column("artistId", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsArtistTimePatterns.put("artistName", Column("artistName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsArtistTimePatterns.put("timeContext", Column("timeContext", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsArtistTimePatterns.put("hourOfDay", Column("hourOfDay", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsArtistTimePatterns.put("dayType", Column("dayType", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsArtistTimePatterns.put("affinityScore", Column("affinityScore", "REAL", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsArtistTimePatterns.put("playCount", Column("playCount", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsArtistTimePatterns.put("avgCompletionRate", Column("avgCompletionRate", "REAL", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsArtistTimePatterns.put("recentTrend", Column("recentTrend", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsArtistTimePatterns.put("lastUpdated", Column("lastUpdated", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysArtistTimePatterns: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesArtistTimePatterns: MutableSet<Index> = mutableSetOf()
                _indicesArtistTimePatterns.add(Index("index_artist_time_patterns_artistId", false, listOf("artistId"),
                        listOf("ASC")))
                _indicesArtistTimePatterns.add(Index("index_artist_time_patterns_timeContext", false,
                        listOf("timeContext"), listOf("ASC")))
                _indicesArtistTimePatterns.add(Index("index_artist_time_patterns_hourOfDay", false, listOf("hourOfDay"),
                        listOf("ASC")))
                _indicesArtistTimePatterns.add(Index("index_artist_time_patterns_affinityScore", false,
                        listOf("affinityScore"), listOf("ASC")))
                val _infoArtistTimePatterns: TableInfo = TableInfo("artist_time_patterns", _columnsArtistTimePatterns,
                        _foreignKeysArtistTimePatterns, _indicesArtistTimePatterns)
                val _existingArtistTimePatterns: TableInfo = read(connection, "artist_time_patterns")
                if (!_infoArtistTimePatterns.equals(_existingArtistTimePatterns)) {
                    return ValidationResult(false,
                            "artist_time_patterns(org.prirevia.ultrasonic.data.ArtistTimePattern).\n Expected:\n${_infoArtistTimePatterns}\n Found:\n${_existingArtistTimePatterns}")
                }
                val _columnsListeningSessions: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // sessionId is the TEXT key, and endTime, dominantArtist and dominantGenre are the
                // columns marked nullable below.
                _columnsListeningSessions.put("sessionId", Column("sessionId", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsListeningSessions.put("startTime", Column("startTime", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsListeningSessions.put("endTime", Column("endTime", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsListeningSessions.put("trackCount", Column("trackCount", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsListeningSessions.put("totalDuration", Column("totalDuration", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsListeningSessions.put("playContext", Column("playContext", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsListeningSessions.put("dominantArtist", Column("dominantArtist", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsListeningSessions.put("dominantGenre", Column("dominantGenre", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsListeningSessions.put("avgCompletionRate", Column("avgCompletionRate", "REAL", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysListeningSessions: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesListeningSessions: MutableSet<Index> = mutableSetOf()
                _indicesListeningSessions.add(Index("index_listening_sessions_startTime", false, listOf("startTime"),
                        listOf("ASC")))
                _indicesListeningSessions.add(Index("index_listening_sessions_playContext", false,
                        listOf("playContext"), listOf("ASC")))
                val _infoListeningSessions: TableInfo = TableInfo("listening_sessions", _columnsListeningSessions,
                        _foreignKeysListeningSessions, _indicesListeningSessions)
                val _existingListeningSessions: TableInfo = read(connection, "listening_sessions")
                if (!_infoListeningSessions.equals(_existingListeningSessions)) {
                    return ValidationResult(false,
                            "listening_sessions(org.prirevia.ultrasonic.data.ListeningSession).\n Expected:\n${_infoListeningSessions}\n Found:\n${_existingListeningSessions}")
                }
                val _columnsDynamicPlaylists: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsDynamicPlaylists.put("id", Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDynamicPlaylists.put("type", Column("type", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDynamicPlaylists.put("name", Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDynamicPlaylists.put("generatedAt", Column("generatedAt", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDynamicPlaylists.put("trackIds", Column("trackIds", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDynamicPlaylists.put("metadata", Column("metadata", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // metadata and validUntil are the only nullable columns expected in
                // dynamic_playlists.
                _columnsDynamicPlaylists.put("validUntil", Column("validUntil", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDynamicPlaylists: MutableSet<ForeignKey> = mutableSetOf()
                val _indicesDynamicPlaylists: MutableSet<Index> = mutableSetOf()
                _indicesDynamicPlaylists.add(Index("index_dynamic_playlists_type", false, listOf("type"),
                        listOf("ASC")))
                _indicesDynamicPlaylists.add(Index("index_dynamic_playlists_generatedAt", false, listOf("generatedAt"),
                        listOf("ASC")))
                val _infoDynamicPlaylists: TableInfo = TableInfo("dynamic_playlists", _columnsDynamicPlaylists,
                        _foreignKeysDynamicPlaylists, _indicesDynamicPlaylists)
                val _existingDynamicPlaylists: TableInfo = read(connection, "dynamic_playlists")
                if (!_infoDynamicPlaylists.equals(_existingDynamicPlaylists)) {
                    return ValidationResult(false,
                            "dynamic_playlists(org.prirevia.ultrasonic.data.DynamicPlaylist).\n Expected:\n${_infoDynamicPlaylists}\n Found:\n${_existingDynamicPlaylists}")
                }
                // Reached only when all fourteen tables matched, and the null message marks
                // success.
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Empties every table in one transaction; foreign keys are on, so children go with parents.
     */
    public override fun clearAllTables() {
        // The names passed here must cover every table that createAllTables makes, because a table
        // left out keeps its rows after clearAllTables. room_master_table is not listed, so the
        // stored hash survives a clear.
        super.performClear(true, "artists", "albums", "tracks", "indexes", "music_folders", "rooms",
                "room_albums", "room_playlists", "boost_records", "play_events", "track_stats",
                "artist_time_patterns", "listening_sessions", "dynamic_playlists")
    }

    /**
     * Registers all fourteen tables with the tracker. A table left out of this list would not
     * report writes, so observers watching it would not be told of changes.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        // Empty because no table here is an FTS table with shadow tables.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        // Empty because the schema defines no views, so no view has to be mapped to the tables it
        // reads.
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "artists", "albums", "tracks",
                "indexes", "music_folders", "rooms", "room_albums", "room_playlists", "boost_records",
                "play_events", "track_stats", "artist_time_patterns", "listening_sessions", "dynamic_playlists")
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports needing. The
     * base class uses this map to check that those converters were supplied when the database was
     * built.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(ArtistDao::class, ArtistDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AlbumDao::class, AlbumDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(TrackDao::class, TrackDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(MusicFoldersDao::class, MusicFoldersDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(IndexDao::class, IndexDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(RoomDao::class, RoomDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(RoomAlbumDao::class, RoomAlbumDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(RoomPlaylistDao::class, RoomPlaylistDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(BoostRecordDao::class, BoostRecordDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(PlayEventDao::class, PlayEventDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(TrackStatsDao::class, TrackStatsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ArtistTimePatternDao::class, ArtistTimePatternDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ListeningSessionDao::class, ListeningSessionDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(DynamicPlaylistDao::class, DynamicPlaylistDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override
            /**
             * Returns an empty set, since none of the registered automatic migrations needs a spec
             * object.
             */
            fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    public override
            /**
             * Builds the list of automatic migrations Room can apply. The one migration added
             * takes no spec instance from the map passed in.
             */
            fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        // Only the step from version 1 to version 2 is registered in this list, and a new
        // migration object is made on each call.
        _autoMigrations.add(MetaDatabase_AutoMigration_1_2_Impl())
        return _autoMigrations
    }

    /**
     * Each accessor reads its lazy field, so the first call builds the DAO and every later call
     * returns that same instance.
     */
    public override fun artistDao(): ArtistDao = _artistDao.value

    public override fun albumDao(): AlbumDao = _albumDao.value

    public override fun trackDao(): TrackDao = _trackDao.value

    public override fun musicFoldersDao(): MusicFoldersDao = _musicFoldersDao.value

    public override fun indexDao(): IndexDao = _indexDao.value

    public override fun roomDao(): RoomDao = _roomDao.value

    public override fun roomAlbumDao(): RoomAlbumDao = _roomAlbumDao.value

    public override fun roomPlaylistDao(): RoomPlaylistDao = _roomPlaylistDao.value

    public override fun boostRecordDao(): BoostRecordDao = _boostRecordDao.value

    public override fun playEventDao(): PlayEventDao = _playEventDao.value

    public override fun trackStatsDao(): TrackStatsDao = _trackStatsDao.value

    public override fun artistTimePatternDao(): ArtistTimePatternDao = _artistTimePatternDao.value

    public override fun listeningSessionDao(): ListeningSessionDao = _listeningSessionDao.value

    public override fun dynamicPlaylistDao(): DynamicPlaylistDao = _dynamicPlaylistDao.value
}
