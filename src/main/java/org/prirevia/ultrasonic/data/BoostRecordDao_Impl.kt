/*
 * Stores boost records for tracks in a Room database and reads tracks back ordered by their most
 * recent boost. The init block builds statement adapters on the shared RoomDatabase and
 * Converters, and each one binds the same BoostRecord fields in the same order. The write and
 * one-shot read methods run their SQL through performBlocking on a connection that Room supplies.
 * The two track queries read the same tracks columns by name into Track objects. One returns a
 * plain list and the other a LiveData of TrackWithBoostTimestamp, which Room re-queries when the
 * tracks or boost_records tables change. Boost dates cross into the database as nullable Long
 * timestamps through Converters.
 */
package org.prirevia.ultrasonic.data

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import java.util.Date
import org.prirevia.ultrasonic.domain.BoostRecord
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.domain.TrackWithBoostTimestamp
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ArrayInDataClass", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "UNCHECKED_CAST"])
public class BoostRecordDao_Impl(
    __db: RoomDatabase,
) : BoostRecordDao {
    /**
     * Database handle, assigned in init from the constructor parameter of the same name; each
     * public method reaches the database through it.
     */
    private val __db: RoomDatabase

    /**
     * One Converters instance shared by every adapter and reader here: dateToTimestamp turns a
     * BoostRecord date into a nullable Long for binding, and fromTimestamp turns a stored created
     * value back into a Date.
     */
    private val __converters: Converters = Converters()

    /**
     * Insert adapter whose SQL replaces any existing row that conflicts with the new one, so a
     * clash on a unique or primary key overwrites the stored row rather than failing.
     */
    private val __insertAdapterOfBoostRecord: EntityInsertAdapter<BoostRecord>

    /**
     * Same column binding as the replace variant, but on a conflict SQLite skips the insert and
     * leaves the stored row unchanged.
     */
    private val __insertAdapterOfBoostRecord_1: EntityInsertAdapter<BoostRecord>

    /**
     * Abort-on-conflict insert, the one insertBoostRecord uses; a constraint clash raises an error
     * and does not change existing rows.
     */
    private val __insertAdapterOfBoostRecord_2: EntityInsertAdapter<BoostRecord>

    /**
     * Deletes by id alone; no other BoostRecord field is bound, so only the entity's id decides
     * which row goes.
     */
    private val __deleteAdapterOfBoostRecord: EntityDeleteOrUpdateAdapter<BoostRecord>

    /**
     * Full-row update keyed on the entity's id that aborts on a constraint clash.
     */
    private val __updateAdapterOfBoostRecord: EntityDeleteOrUpdateAdapter<BoostRecord>

    /**
     * Pairs a plain INSERT with a plain UPDATE by id; EntityUpsertAdapter tries the insert first
     * and falls back to the update when the insert hits a unique constraint.
     */
    private val __upsertAdapterOfBoostRecord: EntityUpsertAdapter<BoostRecord>
    /**
     * The adapters below read __converters only when bind runs, and that field is already
     * initialised by its declaration above this block.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfBoostRecord = object : EntityInsertAdapter<BoostRecord>() {
            // nullif(?, 0) turns a bound id of 0 into NULL, so an entity with id 0 is inserted
            // with a NULL id and the table's own key rules decide the stored value; any other id
            // is written as given. For example, id 0 binds NULL and id 7 binds 7.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `boost_records` (`id`,`trackId`,`serverId`,`boostDate`) VALUES (nullif(?, 0),?,?,?)"

            // Parameter positions follow the column list in createQuery: 1 is id, 2 is trackId, 3
            // is serverId and 4 is boostDate. Both sides must change together to stay aligned.
            protected override fun bind(statement: SQLiteStatement, entity: BoostRecord) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.trackId)
                // serverId is an Int widened to Long because SQLiteStatement binds integers only
                // as Long.
                statement.bindLong(3, entity.serverId.toLong())
                // A null timestamp from the converter is bound as SQL NULL, since bindLong cannot
                // take null.
                val _tmp: Long? = __converters.dateToTimestamp(entity.boostDate)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmp)
                }
            }
        }
        // Shares the bind order of the replace adapter; only the conflict clause in the SQL
        // differs.
        this.__insertAdapterOfBoostRecord_1 = object : EntityInsertAdapter<BoostRecord>() {
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `boost_records` (`id`,`trackId`,`serverId`,`boostDate`) VALUES (nullif(?, 0),?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: BoostRecord) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.trackId)
                statement.bindLong(3, entity.serverId.toLong())
                val _tmp: Long? = __converters.dateToTimestamp(entity.boostDate)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmp)
                }
            }
        }
        // Shares the bind order of the other insert adapters, with an abort clause on conflict.
        this.__insertAdapterOfBoostRecord_2 = object : EntityInsertAdapter<BoostRecord>() {
            protected override fun createQuery(): String = "INSERT OR ABORT INTO `boost_records` (`id`,`trackId`,`serverId`,`boostDate`) VALUES (nullif(?, 0),?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: BoostRecord) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.trackId)
                statement.bindLong(3, entity.serverId.toLong())
                val _tmp: Long? = __converters.dateToTimestamp(entity.boostDate)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmp)
                }
            }
        }
        this.__deleteAdapterOfBoostRecord = object : EntityDeleteOrUpdateAdapter<BoostRecord>() {
            // Only parameter 1 exists, matching the single bindLong in bind below.
            protected override fun createQuery(): String = "DELETE FROM `boost_records` WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: BoostRecord) {
                statement.bindLong(1, entity.id)
            }
        }
        this.__updateAdapterOfBoostRecord = object : EntityDeleteOrUpdateAdapter<BoostRecord>() {
            // The id appears twice: parameter 1 sets the id column and parameter 5 selects the row
            // in the WHERE clause.
            protected override fun createQuery(): String = "UPDATE OR ABORT `boost_records` SET `id` = ?,`trackId` = ?,`serverId` = ?,`boostDate` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: BoostRecord) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.trackId)
                statement.bindLong(3, entity.serverId.toLong())
                val _tmp: Long? = __converters.dateToTimestamp(entity.boostDate)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmp)
                }
                // This binds the same entity.id as parameter 1, so the update rewrites the other
                // columns of that row and leaves its key unchanged.
                statement.bindLong(5, entity.id)
            }
        }
        this.__upsertAdapterOfBoostRecord = EntityUpsertAdapter<BoostRecord>(object : EntityInsertAdapter<BoostRecord>() {
            // This INSERT has no conflict clause, so SQLite's default ABORT applies, and that
            // failure is what lets the upsert switch to the update below.
            protected override fun createQuery(): String = "INSERT INTO `boost_records` (`id`,`trackId`,`serverId`,`boostDate`) VALUES (nullif(?, 0),?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: BoostRecord) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.trackId)
                statement.bindLong(3, entity.serverId.toLong())
                val _tmp: Long? = __converters.dateToTimestamp(entity.boostDate)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmp)
                }
            }
        }, object : EntityDeleteOrUpdateAdapter<BoostRecord>() {
            // Unlike the standalone update adapter, this UPDATE has no OR ABORT, but SQLite's
            // default conflict handling is also ABORT, so the two behave alike on a clash.
            protected override fun createQuery(): String = "UPDATE `boost_records` SET `id` = ?,`trackId` = ?,`serverId` = ?,`boostDate` = ? WHERE `id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: BoostRecord) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.trackId)
                statement.bindLong(3, entity.serverId.toLong())
                val _tmp: Long? = __converters.dateToTimestamp(entity.boostDate)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmp)
                }
                statement.bindLong(5, entity.id)
            }
        })
    }

    /**
     * Writes one boost record through the abort-on-conflict adapter and returns the row id SQLite
     * reports for the new row. A constraint violation comes out as an exception, not as a return
     * value.
     */
    public override fun insertBoostRecord(boostRecord: BoostRecord): Long {
        // The flags ask for a writable connection inside a transaction, and the call blocks the
        // current thread until the insert finishes.
        return performBlocking(__db, false, true) { _connection ->
            val _result: Long = __insertAdapterOfBoostRecord_2.insertAndReturnId(_connection, boostRecord)
            _result
        }
    }

    /**
     * Returns each tracks row that has at least one boost record with a matching trackId and
     * serverId, newest boost first. Tracks that were never boosted, and boost records with no
     * matching tracks row, are left out.
     */
    public override fun getBoostedTracksList(): List<Track> {
        // The inner query collapses boost_records to one row per trackId and serverId pair,
        // carrying that pair's latest boostDate, so the join gives one row per matching tracks row
        // and not one per boost. For example, track A boosted at 100 and 300 and track B boosted
        // at 200 give A (latestBoost 300) and then B (200). latestBoost only orders the rows and
        // is not read into the result.
        val _sql: String = "\n        SELECT t.* FROM tracks t\n        INNER JOIN (\n            SELECT trackId, serverId, MAX(boostDate) as latestBoost \n            FROM boost_records \n            GROUP BY trackId, serverId\n        ) b ON t.id = b.trackId AND t.serverId = b.serverId\n        ORDER BY latestBoost DESC\n    "
        // Read-only connection inside a transaction; the blocking call returns the finished list.
        return performBlocking(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The finally block closes the statement whether the mapping succeeds or throws.
            try {
                // Indexes are looked up by column name once, before stepping. A name missing from
                // the result set throws here, before any row is read, so the selected columns must
                // keep these names.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "isDirectory")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
                val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
                val _columnIndexOfTrack: Int = getColumnIndexOrThrow(_stmt, "track")
                val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
                val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
                val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
                val _columnIndexOfSuffix: Int = getColumnIndexOrThrow(_stmt, "suffix")
                val _columnIndexOfTranscodedContentType: Int = getColumnIndexOrThrow(_stmt, "transcodedContentType")
                val _columnIndexOfTranscodedSuffix: Int = getColumnIndexOrThrow(_stmt, "transcodedSuffix")
                val _columnIndexOfCoverArt: Int = getColumnIndexOrThrow(_stmt, "coverArt")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfBitRate: Int = getColumnIndexOrThrow(_stmt, "bitRate")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
                val _columnIndexOfStarred: Int = getColumnIndexOrThrow(_stmt, "starred")
                val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_stmt, "discNumber")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
                val _columnIndexOfCloseness: Int = getColumnIndexOrThrow(_stmt, "closeness")
                val _columnIndexOfBookmarkPosition: Int = getColumnIndexOrThrow(_stmt, "bookmarkPosition")
                val _columnIndexOfUserRating: Int = getColumnIndexOrThrow(_stmt, "userRating")
                val _columnIndexOfAverageRating: Int = getColumnIndexOrThrow(_stmt, "averageRating")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                // Stays empty when no row matches; the method then returns an empty list, not
                // null.
                val _result: MutableList<Track> = mutableListOf<Track>()
                // Each step advances to the next row until the result set runs out, building one
                // Track per row in query order.
                while (_stmt.step()) {
                    val _item: Track
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpServerId: Int
                    // Integer columns come back as Long and are narrowed with toInt, which keeps
                    // only the low 32 bits of a value outside the Int range.
                    _tmpServerId = _stmt.getLong(_columnIndexOfServerId).toInt()
                    // Nullable columns are checked with isNull first, so a SQL NULL becomes a
                    // Kotlin null and not an empty string or 0.
                    val _tmpParent: String?
                    if (_stmt.isNull(_columnIndexOfParent)) {
                        _tmpParent = null
                    } else {
                        _tmpParent = _stmt.getText(_columnIndexOfParent)
                    }
                    val _tmpIsDirectory: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                    // Booleans are stored as integers: any nonzero value reads as true and 0 reads
                    // as false.
                    _tmpIsDirectory = _tmp != 0
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpAlbum: String?
                    if (_stmt.isNull(_columnIndexOfAlbum)) {
                        _tmpAlbum = null
                    } else {
                        _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
                    }
                    val _tmpAlbumId: String?
                    if (_stmt.isNull(_columnIndexOfAlbumId)) {
                        _tmpAlbumId = null
                    } else {
                        _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
                    }
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpArtistId: String?
                    if (_stmt.isNull(_columnIndexOfArtistId)) {
                        _tmpArtistId = null
                    } else {
                        _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
                    }
                    val _tmpTrack: Int?
                    if (_stmt.isNull(_columnIndexOfTrack)) {
                        _tmpTrack = null
                    } else {
                        _tmpTrack = _stmt.getLong(_columnIndexOfTrack).toInt()
                    }
                    val _tmpYear: Int?
                    if (_stmt.isNull(_columnIndexOfYear)) {
                        _tmpYear = null
                    } else {
                        _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
                    }
                    val _tmpGenre: String?
                    if (_stmt.isNull(_columnIndexOfGenre)) {
                        _tmpGenre = null
                    } else {
                        _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                    }
                    val _tmpContentType: String?
                    if (_stmt.isNull(_columnIndexOfContentType)) {
                        _tmpContentType = null
                    } else {
                        _tmpContentType = _stmt.getText(_columnIndexOfContentType)
                    }
                    val _tmpSuffix: String?
                    if (_stmt.isNull(_columnIndexOfSuffix)) {
                        _tmpSuffix = null
                    } else {
                        _tmpSuffix = _stmt.getText(_columnIndexOfSuffix)
                    }
                    val _tmpTranscodedContentType: String?
                    if (_stmt.isNull(_columnIndexOfTranscodedContentType)) {
                        _tmpTranscodedContentType = null
                    } else {
                        _tmpTranscodedContentType = _stmt.getText(_columnIndexOfTranscodedContentType)
                    }
                    val _tmpTranscodedSuffix: String?
                    if (_stmt.isNull(_columnIndexOfTranscodedSuffix)) {
                        _tmpTranscodedSuffix = null
                    } else {
                        _tmpTranscodedSuffix = _stmt.getText(_columnIndexOfTranscodedSuffix)
                    }
                    val _tmpCoverArt: String?
                    if (_stmt.isNull(_columnIndexOfCoverArt)) {
                        _tmpCoverArt = null
                    } else {
                        _tmpCoverArt = _stmt.getText(_columnIndexOfCoverArt)
                    }
                    val _tmpSize: Long?
                    if (_stmt.isNull(_columnIndexOfSize)) {
                        _tmpSize = null
                    } else {
                        _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    }
                    val _tmpSongCount: Long?
                    if (_stmt.isNull(_columnIndexOfSongCount)) {
                        _tmpSongCount = null
                    } else {
                        _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount)
                    }
                    val _tmpDuration: Int?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
                    }
                    val _tmpBitRate: Int?
                    if (_stmt.isNull(_columnIndexOfBitRate)) {
                        _tmpBitRate = null
                    } else {
                        _tmpBitRate = _stmt.getLong(_columnIndexOfBitRate).toInt()
                    }
                    val _tmpPath: String?
                    if (_stmt.isNull(_columnIndexOfPath)) {
                        _tmpPath = null
                    } else {
                        _tmpPath = _stmt.getText(_columnIndexOfPath)
                    }
                    val _tmpIsVideo: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                    _tmpIsVideo = _tmp_1 != 0
                    val _tmpStarred: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfStarred).toInt()
                    _tmpStarred = _tmp_2 != 0
                    val _tmpDiscNumber: Int?
                    if (_stmt.isNull(_columnIndexOfDiscNumber)) {
                        _tmpDiscNumber = null
                    } else {
                        _tmpDiscNumber = _stmt.getLong(_columnIndexOfDiscNumber).toInt()
                    }
                    val _tmpType: String?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType)
                    }
                    val _tmpCreated: Long?
                    if (_stmt.isNull(_columnIndexOfCreated)) {
                        _tmpCreated = null
                    } else {
                        _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
                    }
                    // created is read as a nullable Long and handed to fromTimestamp, so a NULL
                    // column reaches the converter as null.
                    val _tmpCreated_1: Date? = __converters.fromTimestamp(_tmpCreated)
                    val _tmpCloseness: Int
                    _tmpCloseness = _stmt.getLong(_columnIndexOfCloseness).toInt()
                    val _tmpBookmarkPosition: Int
                    _tmpBookmarkPosition = _stmt.getLong(_columnIndexOfBookmarkPosition).toInt()
                    val _tmpUserRating: Int?
                    if (_stmt.isNull(_columnIndexOfUserRating)) {
                        _tmpUserRating = null
                    } else {
                        _tmpUserRating = _stmt.getLong(_columnIndexOfUserRating).toInt()
                    }
                    val _tmpAverageRating: Float?
                    if (_stmt.isNull(_columnIndexOfAverageRating)) {
                        _tmpAverageRating = null
                    } else {
                        // averageRating is read as a double and narrowed to Float, which keeps
                        // roughly seven significant digits.
                        _tmpAverageRating = _stmt.getDouble(_columnIndexOfAverageRating).toFloat()
                    }
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    // Arguments are passed by position, so their order must match the Track
                    // constructor's parameter order.
                    _item = Track(_tmpId,_tmpServerId,_tmpParent,_tmpIsDirectory,_tmpTitle,_tmpAlbum,_tmpAlbumId,_tmpArtist,_tmpArtistId,_tmpTrack,_tmpYear,_tmpGenre,_tmpContentType,_tmpSuffix,_tmpTranscodedContentType,_tmpTranscodedSuffix,_tmpCoverArt,_tmpSize,_tmpSongCount,_tmpDuration,_tmpBitRate,_tmpPath,_tmpIsVideo,_tmpStarred,_tmpDiscNumber,_tmpType,_tmpCreated_1,_tmpCloseness,_tmpBookmarkPosition,_tmpUserRating,_tmpAverageRating,_tmpName)
                    _result.add(_item)
                }
                // The list is the value of the try block and becomes the result of the blocking
                // call.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts the boost records for one track on one server. For example, three inserted records
     * for the same trackId and serverId give 3.
     */
    public override fun getBoostCountForTrack(trackId: String, serverId: Int): Int {
        val _sql: String = "SELECT COUNT(*) FROM boost_records WHERE trackId = ? AND serverId = ?"
        // Read-only connection, not wrapped in a transaction.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Bind positions are 1-based and follow the placeholder order: trackId first, then
                // serverId.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, trackId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, serverId.toLong())
                val _result: Int
                // COUNT(*) yields one row even when nothing matches, and that row holds 0; the
                // else branch also returns 0 if no row comes back at all.
                if (_stmt.step()) {
                    val _tmp: Int
                    // The count sits in column 0, the only column selected.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Uses the same join as getBoostedTracksList, but pairs each track with its latest boost time
     * and wraps the list in LiveData, so observers get a fresh list after changes to either table.
     */
    public override fun getBoostedTracksWithTimestamps(): LiveData<List<TrackWithBoostTimestamp>> {
        // Here the grouping happens after the join, on t.id and t.serverId, and latestBoost is
        // MAX(boostDate) over that group's boost records. For example, track A with boosts at 100
        // and 300 yields one row with latestBoost 300.
        val _sql: String = "\n        SELECT t.*, MAX(b.boostDate) as latestBoost \n        FROM tracks t\n        INNER JOIN boost_records b ON t.id = b.trackId AND t.serverId = b.serverId\n        GROUP BY t.id, t.serverId\n        ORDER BY latestBoost DESC\n    "
        // The invalidation tracker watches the two tables named here; a write to either reruns the
        // block below inside a transaction and posts the new list to active observers.
        return __db.invalidationTracker.createLiveData(arrayOf("tracks", "boost_records"), true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
                val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
                val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "isDirectory")
                val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
                val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
                val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
                val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
                val _columnIndexOfTrack: Int = getColumnIndexOrThrow(_stmt, "track")
                val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
                val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
                val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
                val _columnIndexOfSuffix: Int = getColumnIndexOrThrow(_stmt, "suffix")
                val _columnIndexOfTranscodedContentType: Int = getColumnIndexOrThrow(_stmt, "transcodedContentType")
                val _columnIndexOfTranscodedSuffix: Int = getColumnIndexOrThrow(_stmt, "transcodedSuffix")
                val _columnIndexOfCoverArt: Int = getColumnIndexOrThrow(_stmt, "coverArt")
                val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
                val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfBitRate: Int = getColumnIndexOrThrow(_stmt, "bitRate")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
                val _columnIndexOfStarred: Int = getColumnIndexOrThrow(_stmt, "starred")
                val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_stmt, "discNumber")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
                val _columnIndexOfCloseness: Int = getColumnIndexOrThrow(_stmt, "closeness")
                val _columnIndexOfBookmarkPosition: Int = getColumnIndexOrThrow(_stmt, "bookmarkPosition")
                val _columnIndexOfUserRating: Int = getColumnIndexOrThrow(_stmt, "userRating")
                val _columnIndexOfAverageRating: Int = getColumnIndexOrThrow(_stmt, "averageRating")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                // latestBoost is the alias given in the SQL, so renaming it there breaks this
                // lookup.
                val _columnIndexOfLatestBoost: Int = getColumnIndexOrThrow(_stmt, "latestBoost")
                val _result: MutableList<TrackWithBoostTimestamp> = mutableListOf<TrackWithBoostTimestamp>()
                // Builds one TrackWithBoostTimestamp per grouped row, keeping the query's
                // newest-boost-first order.
                while (_stmt.step()) {
                    val _item: TrackWithBoostTimestamp
                    val _tmpLatestBoost: Long
                    // latestBoost is read as a plain Long and kept as a raw timestamp; unlike
                    // created, it is not converted to a Date.
                    _tmpLatestBoost = _stmt.getLong(_columnIndexOfLatestBoost)
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpServerId: Int
                    _tmpServerId = _stmt.getLong(_columnIndexOfServerId).toInt()
                    val _tmpParent: String?
                    if (_stmt.isNull(_columnIndexOfParent)) {
                        _tmpParent = null
                    } else {
                        _tmpParent = _stmt.getText(_columnIndexOfParent)
                    }
                    val _tmpIsDirectory: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                    _tmpIsDirectory = _tmp != 0
                    val _tmpTitle: String?
                    if (_stmt.isNull(_columnIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    }
                    val _tmpAlbum: String?
                    if (_stmt.isNull(_columnIndexOfAlbum)) {
                        _tmpAlbum = null
                    } else {
                        _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
                    }
                    val _tmpAlbumId: String?
                    if (_stmt.isNull(_columnIndexOfAlbumId)) {
                        _tmpAlbumId = null
                    } else {
                        _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
                    }
                    val _tmpArtist: String?
                    if (_stmt.isNull(_columnIndexOfArtist)) {
                        _tmpArtist = null
                    } else {
                        _tmpArtist = _stmt.getText(_columnIndexOfArtist)
                    }
                    val _tmpArtistId: String?
                    if (_stmt.isNull(_columnIndexOfArtistId)) {
                        _tmpArtistId = null
                    } else {
                        _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
                    }
                    val _tmpTrack: Int?
                    if (_stmt.isNull(_columnIndexOfTrack)) {
                        _tmpTrack = null
                    } else {
                        _tmpTrack = _stmt.getLong(_columnIndexOfTrack).toInt()
                    }
                    val _tmpYear: Int?
                    if (_stmt.isNull(_columnIndexOfYear)) {
                        _tmpYear = null
                    } else {
                        _tmpYear = _stmt.getLong(_columnIndexOfYear).toInt()
                    }
                    val _tmpGenre: String?
                    if (_stmt.isNull(_columnIndexOfGenre)) {
                        _tmpGenre = null
                    } else {
                        _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                    }
                    val _tmpContentType: String?
                    if (_stmt.isNull(_columnIndexOfContentType)) {
                        _tmpContentType = null
                    } else {
                        _tmpContentType = _stmt.getText(_columnIndexOfContentType)
                    }
                    val _tmpSuffix: String?
                    if (_stmt.isNull(_columnIndexOfSuffix)) {
                        _tmpSuffix = null
                    } else {
                        _tmpSuffix = _stmt.getText(_columnIndexOfSuffix)
                    }
                    val _tmpTranscodedContentType: String?
                    if (_stmt.isNull(_columnIndexOfTranscodedContentType)) {
                        _tmpTranscodedContentType = null
                    } else {
                        _tmpTranscodedContentType = _stmt.getText(_columnIndexOfTranscodedContentType)
                    }
                    val _tmpTranscodedSuffix: String?
                    if (_stmt.isNull(_columnIndexOfTranscodedSuffix)) {
                        _tmpTranscodedSuffix = null
                    } else {
                        _tmpTranscodedSuffix = _stmt.getText(_columnIndexOfTranscodedSuffix)
                    }
                    val _tmpCoverArt: String?
                    if (_stmt.isNull(_columnIndexOfCoverArt)) {
                        _tmpCoverArt = null
                    } else {
                        _tmpCoverArt = _stmt.getText(_columnIndexOfCoverArt)
                    }
                    val _tmpSize: Long?
                    if (_stmt.isNull(_columnIndexOfSize)) {
                        _tmpSize = null
                    } else {
                        _tmpSize = _stmt.getLong(_columnIndexOfSize)
                    }
                    val _tmpSongCount: Long?
                    if (_stmt.isNull(_columnIndexOfSongCount)) {
                        _tmpSongCount = null
                    } else {
                        _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount)
                    }
                    val _tmpDuration: Int?
                    if (_stmt.isNull(_columnIndexOfDuration)) {
                        _tmpDuration = null
                    } else {
                        _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
                    }
                    val _tmpBitRate: Int?
                    if (_stmt.isNull(_columnIndexOfBitRate)) {
                        _tmpBitRate = null
                    } else {
                        _tmpBitRate = _stmt.getLong(_columnIndexOfBitRate).toInt()
                    }
                    val _tmpPath: String?
                    if (_stmt.isNull(_columnIndexOfPath)) {
                        _tmpPath = null
                    } else {
                        _tmpPath = _stmt.getText(_columnIndexOfPath)
                    }
                    val _tmpIsVideo: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                    _tmpIsVideo = _tmp_1 != 0
                    val _tmpStarred: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfStarred).toInt()
                    _tmpStarred = _tmp_2 != 0
                    val _tmpDiscNumber: Int?
                    if (_stmt.isNull(_columnIndexOfDiscNumber)) {
                        _tmpDiscNumber = null
                    } else {
                        _tmpDiscNumber = _stmt.getLong(_columnIndexOfDiscNumber).toInt()
                    }
                    val _tmpType: String?
                    if (_stmt.isNull(_columnIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = _stmt.getText(_columnIndexOfType)
                    }
                    val _tmpCreated: Long?
                    if (_stmt.isNull(_columnIndexOfCreated)) {
                        _tmpCreated = null
                    } else {
                        _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
                    }
                    val _tmpCreated_1: Date? = __converters.fromTimestamp(_tmpCreated)
                    val _tmpCloseness: Int
                    _tmpCloseness = _stmt.getLong(_columnIndexOfCloseness).toInt()
                    val _tmpBookmarkPosition: Int
                    _tmpBookmarkPosition = _stmt.getLong(_columnIndexOfBookmarkPosition).toInt()
                    val _tmpUserRating: Int?
                    if (_stmt.isNull(_columnIndexOfUserRating)) {
                        _tmpUserRating = null
                    } else {
                        _tmpUserRating = _stmt.getLong(_columnIndexOfUserRating).toInt()
                    }
                    val _tmpAverageRating: Float?
                    if (_stmt.isNull(_columnIndexOfAverageRating)) {
                        _tmpAverageRating = null
                    } else {
                        _tmpAverageRating = _stmt.getDouble(_columnIndexOfAverageRating).toFloat()
                    }
                    val _tmpName: String?
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    // The Track is built the same way as in getBoostedTracksList and then wrapped
                    // together with its latest boost time.
                    val _tmpTrack_1: Track = Track(_tmpId,_tmpServerId,_tmpParent,_tmpIsDirectory,_tmpTitle,_tmpAlbum,_tmpAlbumId,_tmpArtist,_tmpArtistId,_tmpTrack,_tmpYear,_tmpGenre,_tmpContentType,_tmpSuffix,_tmpTranscodedContentType,_tmpTranscodedSuffix,_tmpCoverArt,_tmpSize,_tmpSongCount,_tmpDuration,_tmpBitRate,_tmpPath,_tmpIsVideo,_tmpStarred,_tmpDiscNumber,_tmpType,_tmpCreated_1,_tmpCloseness,_tmpBookmarkPosition,_tmpUserRating,_tmpAverageRating,_tmpName)
                    _item = TrackWithBoostTimestamp(_tmpTrack_1,_tmpLatestBoost)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Returns an empty list because the only converter class used here, Converters, is created
         * by this class itself in __converters and is not supplied from outside.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
