/*
 * Stores and reads per-track listening statistics in the track_stats table of a Room database, as
 * the implementation of TrackStatsDao. Two statement adapters are built once in the constructor.
 * They turn a TrackStats object into twelve bound parameters, either for an insert-or-replace or
 * for an update matched by trackId, and insert and update run them as suspending writes. Each read
 * method prepares a SELECT * query, binds its arguments in placeholder order and finds column
 * positions by name. It then steps through the rows, rebuilds TrackStats objects field by field
 * and closes the statement in a finally block. The methods share only the database handle and the
 * two adapters.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Every method borrows its connection from the given database through performSuspending; the two
 * adapters are created here and keep no state between calls, so each call starts from the same
 * setup.
 */
class TrackStatsDao_Impl(`__db`: RoomDatabase) : TrackStatsDao {
  /**
   * Source of connections for all six DAO methods; assigned once in init and never changed.
   */
  private val __db: RoomDatabase

  /**
   * Reused by every insert call; its bind must list parameters in the same order as the column
   * list in its SQL.
   */
  private val __insertAdapterOfTrackStats: EntityInsertAdapter<TrackStats>

  /**
   * Reused by every update call; it binds thirteen parameters, one more than the insert, because
   * the WHERE clause needs trackId again.
   */
  private val __updateAdapterOfTrackStats: EntityDeleteOrUpdateAdapter<TrackStats>
  init {
    this.__db = `__db`
    // The adapter supplies only the SQL text and the binding; insert hands it the connection to
    // run on.
    this.__insertAdapterOfTrackStats = object : EntityInsertAdapter<TrackStats>() {
      // OR REPLACE means that a row clashing with a uniqueness constraint, such as an existing row
      // with the same key, is deleted and the new one written in its place. Insert therefore also
      // overwrites. All twelve columns are given, so the new row keeps nothing from the row it
      // replaces.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `track_stats` (`trackId`,`serverId`,`artistId`,`albumId`,`genre`,`totalPlays`,`totalPlayedDuration`,`avgCompletionRate`,`lastPlayed`,`firstPlayed`,`skipCount`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions are 1-based and follow the column list above: 1 is trackId, 2 is
      // serverId, and so on up to 12 for lastUpdated. Moving a column in the SQL without moving
      // its bind call would write values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: TrackStats) {
        statement.bindText(1, entity.trackId)
        statement.bindText(2, entity.serverId)
        // A null field is bound as SQL NULL by its own call, because bindText takes a non-null
        // String; the same pattern covers albumId, genre, lastPlayed and firstPlayed.
        val _tmpArtistId: String? = entity.artistId
        if (_tmpArtistId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpArtistId)
        }
        val _tmpAlbumId: String? = entity.albumId
        if (_tmpAlbumId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAlbumId)
        }
        val _tmpGenre: String? = entity.genre
        if (_tmpGenre == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpGenre)
        }
        // Int counters are widened to Long because integers are bound as 64-bit values; widening
        // loses nothing, so a totalPlays of 42 is stored as 42.
        statement.bindLong(6, entity.totalPlays.toLong())
        statement.bindLong(7, entity.totalPlayedDuration.toLong())
        // The Float rate is widened to Double for binding, and reads narrow it back with toFloat,
        // so a value written from 0.75f reads back as 0.75f exactly.
        statement.bindDouble(8, entity.avgCompletionRate.toDouble())
        val _tmpLastPlayed: Long? = entity.lastPlayed
        if (_tmpLastPlayed == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpLastPlayed)
        }
        val _tmpFirstPlayed: Long? = entity.firstPlayed
        if (_tmpFirstPlayed == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpFirstPlayed)
        }
        statement.bindLong(11, entity.skipCount.toLong())
        // lastUpdated is a non-null Long, so it is bound directly with no null branch.
        statement.bindLong(12, entity.lastUpdated)
      }
    }
    this.__updateAdapterOfTrackStats = object : EntityDeleteOrUpdateAdapter<TrackStats>() {
      // OR ABORT makes a constraint violation fail this statement and undo its own changes. If no
      // row has the given trackId, nothing is written and no error is raised.
      protected override fun createQuery(): String = "UPDATE OR ABORT `track_stats` SET `trackId` = ?,`serverId` = ?,`artistId` = ?,`albumId` = ?,`genre` = ?,`totalPlays` = ?,`totalPlayedDuration` = ?,`avgCompletionRate` = ?,`lastPlayed` = ?,`firstPlayed` = ?,`skipCount` = ?,`lastUpdated` = ? WHERE `trackId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TrackStats) {
        // Positions 1 to 12 fill the SET list in the same order as the insert binding.
        statement.bindText(1, entity.trackId)
        statement.bindText(2, entity.serverId)
        val _tmpArtistId: String? = entity.artistId
        if (_tmpArtistId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpArtistId)
        }
        val _tmpAlbumId: String? = entity.albumId
        if (_tmpAlbumId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAlbumId)
        }
        val _tmpGenre: String? = entity.genre
        if (_tmpGenre == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpGenre)
        }
        statement.bindLong(6, entity.totalPlays.toLong())
        statement.bindLong(7, entity.totalPlayedDuration.toLong())
        statement.bindDouble(8, entity.avgCompletionRate.toDouble())
        val _tmpLastPlayed: Long? = entity.lastPlayed
        if (_tmpLastPlayed == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpLastPlayed)
        }
        val _tmpFirstPlayed: Long? = entity.firstPlayed
        if (_tmpFirstPlayed == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpFirstPlayed)
        }
        statement.bindLong(11, entity.skipCount.toLong())
        statement.bindLong(12, entity.lastUpdated)
        // Position 13 fills the WHERE clause with the entity's own trackId, so the row is found by
        // the same value that is written into its trackId column, and that column keeps its value.
        statement.bindText(13, entity.trackId)
      }
    }
  }

  /**
   * Passes isReadOnly false and inTransaction true, so the write runs inside a transaction on a
   * writable connection before the suspending call returns.
   */
  public override suspend fun insert(stats: TrackStats): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTrackStats.insert(_connection, stats)
  }

  /**
   * Uses the same write flags as insert. The row to change is found by stats.trackId. The count of
   * changed rows from handle is not returned, so a call that matched no row looks the same to the
   * caller as one that did.
   */
  public override suspend fun update(stats: TrackStats): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfTrackStats.handle(_connection, stats)
  }

  /**
   * Returns the stats row for trackId, or null when no row has that id.
   */
  public override suspend fun getStatsForTrack(trackId: String): TrackStats? {
    val _sql: String = "SELECT * FROM track_stats WHERE trackId = ?"
    // Passes isReadOnly true and inTransaction false, so this single SELECT runs outside a
    // transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement on every path, including when a column
      // lookup or a getter throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, trackId)
        // Column positions are looked up by name once, before stepping, because SELECT * fixes no
        // column order in this code; a column missing from the result makes the call throw here
        // rather than read the wrong field.
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfTotalPlays: Int = getColumnIndexOrThrow(_stmt, "totalPlays")
        val _columnIndexOfTotalPlayedDuration: Int = getColumnIndexOrThrow(_stmt, "totalPlayedDuration")
        val _columnIndexOfAvgCompletionRate: Int = getColumnIndexOrThrow(_stmt, "avgCompletionRate")
        val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
        val _columnIndexOfFirstPlayed: Int = getColumnIndexOrThrow(_stmt, "firstPlayed")
        val _columnIndexOfSkipCount: Int = getColumnIndexOrThrow(_stmt, "skipCount")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        // Declared without a value, so each branch below must assign it exactly once.
        val _result: TrackStats?
        if (_stmt.step()) {
          val _tmpTrackId: String
          // trackId and serverId are read with no null check, matching the non-null types they are
          // passed as to TrackStats.
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpServerId: String
          _tmpServerId = _stmt.getText(_columnIndexOfServerId)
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
          val _tmpTotalPlays: Int
          // Integer columns come back as Long and are narrowed with toInt, which keeps only the
          // low 32 bits; a stored 4294967297 would read as 1.
          _tmpTotalPlays = _stmt.getLong(_columnIndexOfTotalPlays).toInt()
          val _tmpTotalPlayedDuration: Int
          _tmpTotalPlayedDuration = _stmt.getLong(_columnIndexOfTotalPlayedDuration).toInt()
          val _tmpAvgCompletionRate: Float
          // The rate is read as a double and narrowed to the Float type of the field.
          _tmpAvgCompletionRate = _stmt.getDouble(_columnIndexOfAvgCompletionRate).toFloat()
          val _tmpLastPlayed: Long?
          if (_stmt.isNull(_columnIndexOfLastPlayed)) {
            _tmpLastPlayed = null
          } else {
            _tmpLastPlayed = _stmt.getLong(_columnIndexOfLastPlayed)
          }
          val _tmpFirstPlayed: Long?
          if (_stmt.isNull(_columnIndexOfFirstPlayed)) {
            _tmpFirstPlayed = null
          } else {
            _tmpFirstPlayed = _stmt.getLong(_columnIndexOfFirstPlayed)
          }
          val _tmpSkipCount: Int
          _tmpSkipCount = _stmt.getLong(_columnIndexOfSkipCount).toInt()
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          // Constructor arguments are positional, so this order must match the parameter order of
          // TrackStats.
          _result = TrackStats(_tmpTrackId, _tmpServerId, _tmpArtistId, _tmpAlbumId, _tmpGenre,
              _tmpTotalPlays, _tmpTotalPlayedDuration, _tmpAvgCompletionRate, _tmpLastPlayed,
              _tmpFirstPlayed, _tmpSkipCount, _tmpLastUpdated)
        } else {
          _result = null
        }
        // Returns from the performSuspending lambda, not from getStatsForTrack; the finally block
        // still closes the statement.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to limit rows with the highest totalPlays first; rows tied on totalPlays come in no
   * order fixed by this query.
   */
  public override suspend fun getMostPlayedTracks(limit: Int): List<TrackStats> {
    val _sql: String = """
        |
        |        SELECT * FROM track_stats
        |        ORDER BY totalPlays DESC
        |        LIMIT ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // In SQLite a negative LIMIT means no limit and 0 returns no rows, so a limit of -1 would
        // return the whole table.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfTotalPlays: Int = getColumnIndexOrThrow(_stmt, "totalPlays")
        val _columnIndexOfTotalPlayedDuration: Int = getColumnIndexOrThrow(_stmt, "totalPlayedDuration")
        val _columnIndexOfAvgCompletionRate: Int = getColumnIndexOrThrow(_stmt, "avgCompletionRate")
        val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
        val _columnIndexOfFirstPlayed: Int = getColumnIndexOrThrow(_stmt, "firstPlayed")
        val _columnIndexOfSkipCount: Int = getColumnIndexOrThrow(_stmt, "skipCount")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        // The list starts empty and stays empty when no row exists, so callers get an empty list,
        // never null.
        val _result: MutableList<TrackStats> = mutableListOf()
        // step returns false after the last row. Each pass builds one TrackStats from the current
        // row and appends it, so the list keeps the ORDER BY order.
        while (_stmt.step()) {
          val _item: TrackStats
          val _tmpTrackId: String
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpServerId: String
          _tmpServerId = _stmt.getText(_columnIndexOfServerId)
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
          val _tmpTotalPlays: Int
          _tmpTotalPlays = _stmt.getLong(_columnIndexOfTotalPlays).toInt()
          val _tmpTotalPlayedDuration: Int
          _tmpTotalPlayedDuration = _stmt.getLong(_columnIndexOfTotalPlayedDuration).toInt()
          val _tmpAvgCompletionRate: Float
          _tmpAvgCompletionRate = _stmt.getDouble(_columnIndexOfAvgCompletionRate).toFloat()
          val _tmpLastPlayed: Long?
          if (_stmt.isNull(_columnIndexOfLastPlayed)) {
            _tmpLastPlayed = null
          } else {
            _tmpLastPlayed = _stmt.getLong(_columnIndexOfLastPlayed)
          }
          val _tmpFirstPlayed: Long?
          if (_stmt.isNull(_columnIndexOfFirstPlayed)) {
            _tmpFirstPlayed = null
          } else {
            _tmpFirstPlayed = _stmt.getLong(_columnIndexOfFirstPlayed)
          }
          val _tmpSkipCount: Int
          _tmpSkipCount = _stmt.getLong(_columnIndexOfSkipCount).toInt()
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          _item = TrackStats(_tmpTrackId, _tmpServerId, _tmpArtistId, _tmpAlbumId, _tmpGenre,
              _tmpTotalPlays, _tmpTotalPlayedDuration, _tmpAvgCompletionRate, _tmpLastPlayed,
              _tmpFirstPlayed, _tmpSkipCount, _tmpLastUpdated)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists tracks that have a lastPlayed value, newest first, up to limit rows; rows whose
   * lastPlayed is NULL are left out by the WHERE clause.
   */
  public override suspend fun getRecentlyPlayedStats(limit: Int): List<TrackStats> {
    val _sql: String = """
        |
        |        SELECT * FROM track_stats
        |        WHERE lastPlayed IS NOT NULL
        |        ORDER BY lastPlayed DESC
        |        LIMIT ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Only the LIMIT placeholder is bound, with the same negative and zero behavior as in
        // getMostPlayedTracks.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfTotalPlays: Int = getColumnIndexOrThrow(_stmt, "totalPlays")
        val _columnIndexOfTotalPlayedDuration: Int = getColumnIndexOrThrow(_stmt, "totalPlayedDuration")
        val _columnIndexOfAvgCompletionRate: Int = getColumnIndexOrThrow(_stmt, "avgCompletionRate")
        val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
        val _columnIndexOfFirstPlayed: Int = getColumnIndexOrThrow(_stmt, "firstPlayed")
        val _columnIndexOfSkipCount: Int = getColumnIndexOrThrow(_stmt, "skipCount")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _result: MutableList<TrackStats> = mutableListOf()
        while (_stmt.step()) {
          val _item: TrackStats
          val _tmpTrackId: String
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpServerId: String
          _tmpServerId = _stmt.getText(_columnIndexOfServerId)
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
          val _tmpTotalPlays: Int
          _tmpTotalPlays = _stmt.getLong(_columnIndexOfTotalPlays).toInt()
          val _tmpTotalPlayedDuration: Int
          _tmpTotalPlayedDuration = _stmt.getLong(_columnIndexOfTotalPlayedDuration).toInt()
          val _tmpAvgCompletionRate: Float
          _tmpAvgCompletionRate = _stmt.getDouble(_columnIndexOfAvgCompletionRate).toFloat()
          val _tmpLastPlayed: Long?
          if (_stmt.isNull(_columnIndexOfLastPlayed)) {
            _tmpLastPlayed = null
          } else {
            _tmpLastPlayed = _stmt.getLong(_columnIndexOfLastPlayed)
          }
          val _tmpFirstPlayed: Long?
          if (_stmt.isNull(_columnIndexOfFirstPlayed)) {
            _tmpFirstPlayed = null
          } else {
            _tmpFirstPlayed = _stmt.getLong(_columnIndexOfFirstPlayed)
          }
          val _tmpSkipCount: Int
          _tmpSkipCount = _stmt.getLong(_columnIndexOfSkipCount).toInt()
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          _item = TrackStats(_tmpTrackId, _tmpServerId, _tmpArtistId, _tmpAlbumId, _tmpGenre,
              _tmpTotalPlays, _tmpTotalPlayedDuration, _tmpAvgCompletionRate, _tmpLastPlayed,
              _tmpFirstPlayed, _tmpSkipCount, _tmpLastUpdated)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns tracks whose average completion rate is at least minCompletionRate, highest rate
   * first, up to limit rows.
   */
  public override suspend fun getHighCompletionTracks(minCompletionRate: Float, limit: Int):
      List<TrackStats> {
    val _sql: String = """
        |
        |        SELECT * FROM track_stats
        |        WHERE avgCompletionRate >= ?
        |        ORDER BY avgCompletionRate DESC
        |        LIMIT ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are bound in the order they appear: 1 is the rate threshold and 2 is the
        // limit. The Float widens to Double exactly as stored rates did when written, so a row
        // stored from 0.8f compares equal to a threshold of 0.8f and is kept by >=.
        _stmt.bindDouble(_argIndex, minCompletionRate.toDouble())
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfTotalPlays: Int = getColumnIndexOrThrow(_stmt, "totalPlays")
        val _columnIndexOfTotalPlayedDuration: Int = getColumnIndexOrThrow(_stmt, "totalPlayedDuration")
        val _columnIndexOfAvgCompletionRate: Int = getColumnIndexOrThrow(_stmt, "avgCompletionRate")
        val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
        val _columnIndexOfFirstPlayed: Int = getColumnIndexOrThrow(_stmt, "firstPlayed")
        val _columnIndexOfSkipCount: Int = getColumnIndexOrThrow(_stmt, "skipCount")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        // An empty result means no stored rate reached the threshold, or limit was 0.
        val _result: MutableList<TrackStats> = mutableListOf()
        while (_stmt.step()) {
          val _item: TrackStats
          val _tmpTrackId: String
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpServerId: String
          _tmpServerId = _stmt.getText(_columnIndexOfServerId)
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
          val _tmpTotalPlays: Int
          _tmpTotalPlays = _stmt.getLong(_columnIndexOfTotalPlays).toInt()
          val _tmpTotalPlayedDuration: Int
          _tmpTotalPlayedDuration = _stmt.getLong(_columnIndexOfTotalPlayedDuration).toInt()
          val _tmpAvgCompletionRate: Float
          _tmpAvgCompletionRate = _stmt.getDouble(_columnIndexOfAvgCompletionRate).toFloat()
          val _tmpLastPlayed: Long?
          if (_stmt.isNull(_columnIndexOfLastPlayed)) {
            _tmpLastPlayed = null
          } else {
            _tmpLastPlayed = _stmt.getLong(_columnIndexOfLastPlayed)
          }
          val _tmpFirstPlayed: Long?
          if (_stmt.isNull(_columnIndexOfFirstPlayed)) {
            _tmpFirstPlayed = null
          } else {
            _tmpFirstPlayed = _stmt.getLong(_columnIndexOfFirstPlayed)
          }
          val _tmpSkipCount: Int
          _tmpSkipCount = _stmt.getLong(_columnIndexOfSkipCount).toInt()
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          _item = TrackStats(_tmpTrackId, _tmpServerId, _tmpArtistId, _tmpAlbumId, _tmpGenre,
              _tmpTotalPlays, _tmpTotalPlayedDuration, _tmpAvgCompletionRate, _tmpLastPlayed,
              _tmpFirstPlayed, _tmpSkipCount, _tmpLastUpdated)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds tracks played at least minPlays times whose last play is before olderThanMillis, and
   * orders them by completion rate rather than by time.
   */
  public override suspend fun getRediscoveryTracks(
    olderThanMillis: Long,
    minPlays: Int,
    limit: Int,
  ): List<TrackStats> {
    // lastPlayed < ? is strict: with olderThanMillis 1000, a row last played at 999 qualifies and
    // one at 1000 does not. totalPlays >= ? is inclusive, so a minPlays of 3 admits a track with
    // exactly 3 plays.
    val _sql: String = """
        |
        |        SELECT * FROM track_stats
        |        WHERE lastPlayed IS NOT NULL
        |        AND lastPlayed < ?
        |        AND totalPlays >= ?
        |        ORDER BY avgCompletionRate DESC
        |        LIMIT ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Three placeholders are bound in the order they appear in the SQL: the cutoff, then the
        // minimum play count, then the limit. Binding them out of order would compare lastPlayed
        // with the play count.
        _stmt.bindLong(_argIndex, olderThanMillis)
        _argIndex = 2
        _stmt.bindLong(_argIndex, minPlays.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
        val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
        val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfTotalPlays: Int = getColumnIndexOrThrow(_stmt, "totalPlays")
        val _columnIndexOfTotalPlayedDuration: Int = getColumnIndexOrThrow(_stmt, "totalPlayedDuration")
        val _columnIndexOfAvgCompletionRate: Int = getColumnIndexOrThrow(_stmt, "avgCompletionRate")
        val _columnIndexOfLastPlayed: Int = getColumnIndexOrThrow(_stmt, "lastPlayed")
        val _columnIndexOfFirstPlayed: Int = getColumnIndexOrThrow(_stmt, "firstPlayed")
        val _columnIndexOfSkipCount: Int = getColumnIndexOrThrow(_stmt, "skipCount")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        // Rows arrive with the highest avgCompletionRate first; rows with equal rates have no
        // order fixed by this query.
        val _result: MutableList<TrackStats> = mutableListOf()
        while (_stmt.step()) {
          val _item: TrackStats
          val _tmpTrackId: String
          _tmpTrackId = _stmt.getText(_columnIndexOfTrackId)
          val _tmpServerId: String
          _tmpServerId = _stmt.getText(_columnIndexOfServerId)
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
          val _tmpTotalPlays: Int
          _tmpTotalPlays = _stmt.getLong(_columnIndexOfTotalPlays).toInt()
          val _tmpTotalPlayedDuration: Int
          _tmpTotalPlayedDuration = _stmt.getLong(_columnIndexOfTotalPlayedDuration).toInt()
          val _tmpAvgCompletionRate: Float
          _tmpAvgCompletionRate = _stmt.getDouble(_columnIndexOfAvgCompletionRate).toFloat()
          val _tmpLastPlayed: Long?
          if (_stmt.isNull(_columnIndexOfLastPlayed)) {
            _tmpLastPlayed = null
          } else {
            _tmpLastPlayed = _stmt.getLong(_columnIndexOfLastPlayed)
          }
          val _tmpFirstPlayed: Long?
          if (_stmt.isNull(_columnIndexOfFirstPlayed)) {
            _tmpFirstPlayed = null
          } else {
            _tmpFirstPlayed = _stmt.getLong(_columnIndexOfFirstPlayed)
          }
          val _tmpSkipCount: Int
          _tmpSkipCount = _stmt.getLong(_columnIndexOfSkipCount).toInt()
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          _item = TrackStats(_tmpTrackId, _tmpServerId, _tmpArtistId, _tmpAlbumId, _tmpGenre,
              _tmpTotalPlays, _tmpTotalPlayedDuration, _tmpAvgCompletionRate, _tmpLastPlayed,
              _tmpFirstPlayed, _tmpSkipCount, _tmpLastUpdated)
          _result.add(_item)
        }
        // An empty list means no track met all the conditions, or limit was 0.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Lists the type converter classes this DAO relies on; the list is empty because every
     * TrackStats field is bound and read directly as text, integer or real.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
