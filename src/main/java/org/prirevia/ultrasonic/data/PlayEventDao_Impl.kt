package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ktlint", "UNCHECKED_CAST", "LocalVariableName", "ClassName", "RedundantSuppression", "FunctionName")
public class PlayEventDao_Impl(
    __db: RoomDatabase,
) : PlayEventDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfPlayEvent: EntityInsertAdapter<PlayEvent>

    private val __updateAdapterOfPlayEvent: EntityDeleteOrUpdateAdapter<PlayEvent>
    init {
        this.__db = __db
        this.__insertAdapterOfPlayEvent = object : EntityInsertAdapter<PlayEvent>() {
            protected override fun createQuery(): String {
                return "INSERT OR ABORT INTO `play_events` (`id`,`trackId`,`timestamp`,`duration`,`playedDuration`,`completionPercentage`,`playSource`,`sessionId`,`serverId`,`hourOfDay`,`dayOfWeek`,`timeContext`,`artistId`,`albumId`,`genre`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            protected override fun bind(statement: SQLiteStatement, entity: PlayEvent) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.trackId)
                statement.bindLong(3, entity.timestamp)
                statement.bindLong(4, entity.duration.toLong())
                statement.bindLong(5, entity.playedDuration.toLong())
                statement.bindDouble(6, entity.completionPercentage.toDouble())
                statement.bindText(7, entity.playSource)
                statement.bindText(8, entity.sessionId)
                statement.bindText(9, entity.serverId)
                statement.bindLong(10, entity.hourOfDay.toLong())
                statement.bindLong(11, entity.dayOfWeek.toLong())
                statement.bindText(12, entity.timeContext)
                val _tmpArtistId: String? = entity.artistId
                if (_tmpArtistId == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpArtistId)
                }
                val _tmpAlbumId: String? = entity.albumId
                if (_tmpAlbumId == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpAlbumId)
                }
                val _tmpGenre: String? = entity.genre
                if (_tmpGenre == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, _tmpGenre)
                }
            }
        }
        this.__updateAdapterOfPlayEvent = object : EntityDeleteOrUpdateAdapter<PlayEvent>() {
            protected override fun createQuery(): String {
                return "UPDATE OR ABORT `play_events` SET `id` = ?,`trackId` = ?,`timestamp` = ?,`duration` = ?,`playedDuration` = ?,`completionPercentage` = ?,`playSource` = ?,`sessionId` = ?,`serverId` = ?,`hourOfDay` = ?,`dayOfWeek` = ?,`timeContext` = ?,`artistId` = ?,`albumId` = ?,`genre` = ? WHERE `id` = ?"
            }

            protected override fun bind(statement: SQLiteStatement, entity: PlayEvent) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.trackId)
                statement.bindLong(3, entity.timestamp)
                statement.bindLong(4, entity.duration.toLong())
                statement.bindLong(5, entity.playedDuration.toLong())
                statement.bindDouble(6, entity.completionPercentage.toDouble())
                statement.bindText(7, entity.playSource)
                statement.bindText(8, entity.sessionId)
                statement.bindText(9, entity.serverId)
                statement.bindLong(10, entity.hourOfDay.toLong())
                statement.bindLong(11, entity.dayOfWeek.toLong())
                statement.bindText(12, entity.timeContext)
                val _tmpArtistId: String? = entity.artistId
                if (_tmpArtistId == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, _tmpArtistId)
                }
                val _tmpAlbumId: String? = entity.albumId
                if (_tmpAlbumId == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, _tmpAlbumId)
                }
                val _tmpGenre: String? = entity.genre
                if (_tmpGenre == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, _tmpGenre)
                }
                statement.bindLong(16, entity.id)
            }
        }
    }

    public override suspend fun insert(event: PlayEvent): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfPlayEvent.insertAndReturnId(_connection, event)
        _result
    }

    public override suspend fun update(event: PlayEvent): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfPlayEvent.handle(_connection, event)
    }

    public override suspend fun getPlaysSince(since: Long): List<PlayEvent> {
        val _sql: String = """
        SELECT * FROM play_events
        WHERE timestamp >= ?
        ORDER BY timestamp DESC
    """
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, since)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfPlayedDuration: Int = getColumnIndexOrThrow(_stmt, "playedDuration")
                val _columnIndexOfCompletionPercentage: Int = getColumnIndexOrThrow(_stmt, "completionPercentage")
                val _columnIndexOfPlaySource: Int = getColumnIndexOrThrow(_stmt, "playSource")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
                val _columnIndexOfHourOfDay: Int = getColumnIndexOrThrow(_stmt, "hourOfDay")
                val _columnIndexOfDayOfWeek: Int = getColumnIndexOrThrow(_stmt, "dayOfWeek")
                val _columnIndexOfTimeContext: Int = getColumnIndexOrThrow(_stmt, "timeContext")
                val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
                val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
                val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
                val _result: MutableList<PlayEvent> = mutableListOf<PlayEvent>()
                while (_stmt.step()) {
                    val _item: PlayEvent
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpTrackId: String
                    _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    val _tmpDuration: Int
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
                    val _tmpPlayedDuration: Int
                    _tmpPlayedDuration = _stmt.getLong(_columnIndexOfPlayedDuration).toInt()
                    val _tmpCompletionPercentage: Float
                    _tmpCompletionPercentage = _stmt.getDouble(_columnIndexOfCompletionPercentage).toFloat()
                    val _tmpPlaySource: String
                    _tmpPlaySource = _stmt.getText(_columnIndexOfPlaySource)
                    val _tmpSessionId: String
                    _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
                    val _tmpServerId: String
                    _tmpServerId = _stmt.getText(_columnIndexOfServerId)
                    val _tmpHourOfDay: Int
                    _tmpHourOfDay = _stmt.getLong(_columnIndexOfHourOfDay).toInt()
                    val _tmpDayOfWeek: Int
                    _tmpDayOfWeek = _stmt.getLong(_columnIndexOfDayOfWeek).toInt()
                    val _tmpTimeContext: String
                    _tmpTimeContext = _stmt.getText(_columnIndexOfTimeContext)
                    val _tmpArtistId: String?
                    if (_stmt.isNull(_columnIndexOfArtistId)) {
                        _tmpArtistId = null
                    } else {
                        _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
                    }
                    val _tmpAlbumId: String?
                    if (_stmt.isNull(_columnIndexOfAlbumId)) {
                        _tmpAlbumId = null
                    } else {
                        _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
                    }
                    val _tmpGenre: String?
                    if (_stmt.isNull(_columnIndexOfGenre)) {
                        _tmpGenre = null
                    } else {
                        _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                    }
                    _item = PlayEvent(_tmpId,_tmpTrackId,_tmpTimestamp,_tmpDuration,_tmpPlayedDuration,_tmpCompletionPercentage,_tmpPlaySource,_tmpSessionId,_tmpServerId,_tmpHourOfDay,_tmpDayOfWeek,_tmpTimeContext,_tmpArtistId,_tmpAlbumId,_tmpGenre)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getPlaysForHour(hourOfDay: Int, since: Long): List<PlayEvent> {
        val _sql: String = """
        SELECT * FROM play_events
        WHERE hourOfDay = ?
        AND timestamp >= ?
        ORDER BY timestamp DESC
    """
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, hourOfDay.toLong())
                _argIndex = 2
                _stmt.bindLong(_argIndex, since)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfPlayedDuration: Int = getColumnIndexOrThrow(_stmt, "playedDuration")
                val _columnIndexOfCompletionPercentage: Int = getColumnIndexOrThrow(_stmt, "completionPercentage")
                val _columnIndexOfPlaySource: Int = getColumnIndexOrThrow(_stmt, "playSource")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
                val _columnIndexOfHourOfDay: Int = getColumnIndexOrThrow(_stmt, "hourOfDay")
                val _columnIndexOfDayOfWeek: Int = getColumnIndexOrThrow(_stmt, "dayOfWeek")
                val _columnIndexOfTimeContext: Int = getColumnIndexOrThrow(_stmt, "timeContext")
                val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
                val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
                val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
                val _result: MutableList<PlayEvent> = mutableListOf<PlayEvent>()
                while (_stmt.step()) {
                    val _item: PlayEvent
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpTrackId: String
                    _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    val _tmpDuration: Int
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
                    val _tmpPlayedDuration: Int
                    _tmpPlayedDuration = _stmt.getLong(_columnIndexOfPlayedDuration).toInt()
                    val _tmpCompletionPercentage: Float
                    _tmpCompletionPercentage = _stmt.getDouble(_columnIndexOfCompletionPercentage).toFloat()
                    val _tmpPlaySource: String
                    _tmpPlaySource = _stmt.getText(_columnIndexOfPlaySource)
                    val _tmpSessionId: String
                    _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
                    val _tmpServerId: String
                    _tmpServerId = _stmt.getText(_columnIndexOfServerId)
                    val _tmpHourOfDay: Int
                    _tmpHourOfDay = _stmt.getLong(_columnIndexOfHourOfDay).toInt()
                    val _tmpDayOfWeek: Int
                    _tmpDayOfWeek = _stmt.getLong(_columnIndexOfDayOfWeek).toInt()
                    val _tmpTimeContext: String
                    _tmpTimeContext = _stmt.getText(_columnIndexOfTimeContext)
                    val _tmpArtistId: String?
                    if (_stmt.isNull(_columnIndexOfArtistId)) {
                        _tmpArtistId = null
                    } else {
                        _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
                    }
                    val _tmpAlbumId: String?
                    if (_stmt.isNull(_columnIndexOfAlbumId)) {
                        _tmpAlbumId = null
                    } else {
                        _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
                    }
                    val _tmpGenre: String?
                    if (_stmt.isNull(_columnIndexOfGenre)) {
                        _tmpGenre = null
                    } else {
                        _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                    }
                    _item = PlayEvent(_tmpId,_tmpTrackId,_tmpTimestamp,_tmpDuration,_tmpPlayedDuration,_tmpCompletionPercentage,_tmpPlaySource,_tmpSessionId,_tmpServerId,_tmpHourOfDay,_tmpDayOfWeek,_tmpTimeContext,_tmpArtistId,_tmpAlbumId,_tmpGenre)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getPlayEventByTrackAndTimestamp(trackId: String, timestamp: Long): PlayEvent? {
        val _sql: String = """
        SELECT * FROM play_events
        WHERE trackId = ?
        AND timestamp = ?
        LIMIT 1
    """
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, trackId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, timestamp)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
                val _columnIndexOfPlayedDuration: Int = getColumnIndexOrThrow(_stmt, "playedDuration")
                val _columnIndexOfCompletionPercentage: Int = getColumnIndexOrThrow(_stmt, "completionPercentage")
                val _columnIndexOfPlaySource: Int = getColumnIndexOrThrow(_stmt, "playSource")
                val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
                val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
                val _columnIndexOfHourOfDay: Int = getColumnIndexOrThrow(_stmt, "hourOfDay")
                val _columnIndexOfDayOfWeek: Int = getColumnIndexOrThrow(_stmt, "dayOfWeek")
                val _columnIndexOfTimeContext: Int = getColumnIndexOrThrow(_stmt, "timeContext")
                val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
                val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
                val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
                val _result: PlayEvent?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpTrackId: String
                    _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    val _tmpDuration: Int
                    _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
                    val _tmpPlayedDuration: Int
                    _tmpPlayedDuration = _stmt.getLong(_columnIndexOfPlayedDuration).toInt()
                    val _tmpCompletionPercentage: Float
                    _tmpCompletionPercentage = _stmt.getDouble(_columnIndexOfCompletionPercentage).toFloat()
                    val _tmpPlaySource: String
                    _tmpPlaySource = _stmt.getText(_columnIndexOfPlaySource)
                    val _tmpSessionId: String
                    _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
                    val _tmpServerId: String
                    _tmpServerId = _stmt.getText(_columnIndexOfServerId)
                    val _tmpHourOfDay: Int
                    _tmpHourOfDay = _stmt.getLong(_columnIndexOfHourOfDay).toInt()
                    val _tmpDayOfWeek: Int
                    _tmpDayOfWeek = _stmt.getLong(_columnIndexOfDayOfWeek).toInt()
                    val _tmpTimeContext: String
                    _tmpTimeContext = _stmt.getText(_columnIndexOfTimeContext)
                    val _tmpArtistId: String?
                    if (_stmt.isNull(_columnIndexOfArtistId)) {
                        _tmpArtistId = null
                    } else {
                        _tmpArtistId = _stmt.getText(_columnIndexOfArtistId)
                    }
                    val _tmpAlbumId: String?
                    if (_stmt.isNull(_columnIndexOfAlbumId)) {
                        _tmpAlbumId = null
                    } else {
                        _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
                    }
                    val _tmpGenre: String?
                    if (_stmt.isNull(_columnIndexOfGenre)) {
                        _tmpGenre = null
                    } else {
                        _tmpGenre = _stmt.getText(_columnIndexOfGenre)
                    }
                    _result = PlayEvent(_tmpId,_tmpTrackId,_tmpTimestamp,_tmpDuration,_tmpPlayedDuration,_tmpCompletionPercentage,_tmpPlaySource,_tmpSessionId,_tmpServerId,_tmpHourOfDay,_tmpDayOfWeek,_tmpTimeContext,_tmpArtistId,_tmpAlbumId,_tmpGenre)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
