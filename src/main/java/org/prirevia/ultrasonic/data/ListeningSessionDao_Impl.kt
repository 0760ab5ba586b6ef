/*
 * Reads and writes ListeningSession rows in the listening_sessions table using SQLite statements
 * run on connections of the supplied RoomDatabase. Two adapters, built once in init, hold the
 * insert and update SQL and bind the entity's nine fields to positional parameters in column
 * order. insert and update pass the entity to these adapters inside a write transaction.
 * getSession prepares its own SELECT, maps one row back into a ListeningSession and closes the
 * statement. Nullable columns travel as SQL NULL in both directions.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class ListeningSessionDao_Impl(
  private val __db: RoomDatabase,
) : ListeningSessionDao {
  private val __insertAdapterOfListeningSession: EntityInsertAdapter<ListeningSession>

  /**
   * Used by update. Its statement has ten parameters; the tenth is the sessionId in the WHERE
   * clause.
   */
  private val __updateAdapterOfListeningSession: EntityDeleteOrUpdateAdapter<ListeningSession>
  init {
    this.__insertAdapterOfListeningSession = object : EntityInsertAdapter<ListeningSession>() {
      // OR REPLACE means that when a row with the same sessionId already exists, it is deleted and
      // the new values are inserted, so insert also overwrites.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `listening_sessions` (`sessionId`,`startTime`,`endTime`,`trackCount`,`totalDuration`,`playContext`,`dominantArtist`,`dominantGenre`,`avgCompletionRate`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Parameter indexes start at 1 and must follow the column list in createQuery, otherwise
      // values land in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: ListeningSession) {
        statement.bindText(1, entity.sessionId)
        statement.bindLong(2, entity.startTime)
        val _tmpEndTime: Long? = entity.endTime
        // A null field is bound as SQL NULL, and getSession turns it back into null through
        // isNull.
        if (_tmpEndTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpEndTime)
        }
        // Int counters are widened to Long because integers are bound only as 64-bit values.
        statement.bindLong(4, entity.trackCount.toLong())
        statement.bindLong(5, entity.totalDuration.toLong())
        statement.bindText(6, entity.playContext)
        val _tmpDominantArtist: String? = entity.dominantArtist
        if (_tmpDominantArtist == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpDominantArtist)
        }
        val _tmpDominantGenre: String? = entity.dominantGenre
        if (_tmpDominantGenre == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDominantGenre)
        }
        // The Float is stored as a Double. For example, 0.75f is stored as 0.75 and read back as
        // 0.75f by getSession.
        statement.bindDouble(9, entity.avgCompletionRate.toDouble())
      }
    }
    this.__updateAdapterOfListeningSession = object :
        EntityDeleteOrUpdateAdapter<ListeningSession>() {
      // OR ABORT makes a constraint violation stop the statement with an error instead of
      // replacing rows.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `listening_sessions` SET `sessionId` = ?,`startTime` = ?,`endTime` = ?,`trackCount` = ?,`totalDuration` = ?,`playContext` = ?,`dominantArtist` = ?,`dominantGenre` = ?,`avgCompletionRate` = ? WHERE `sessionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ListeningSession) {
        statement.bindText(1, entity.sessionId)
        statement.bindLong(2, entity.startTime)
        val _tmpEndTime: Long? = entity.endTime
        if (_tmpEndTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpEndTime)
        }
        statement.bindLong(4, entity.trackCount.toLong())
        statement.bindLong(5, entity.totalDuration.toLong())
        statement.bindText(6, entity.playContext)
        val _tmpDominantArtist: String? = entity.dominantArtist
        if (_tmpDominantArtist == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpDominantArtist)
        }
        val _tmpDominantGenre: String? = entity.dominantGenre
        if (_tmpDominantGenre == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDominantGenre)
        }
        statement.bindDouble(9, entity.avgCompletionRate.toDouble())
        // The WHERE key is the same sessionId bound at position 1, so the key itself never
        // changes. A sessionId with no stored row updates nothing.
        statement.bindText(10, entity.sessionId)
      }
    }
  }

  public override suspend fun insert(session: ListeningSession): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfListeningSession.insert(_connection, session)
  }

  /**
   * handle reports how many rows changed, but that count is dropped, so callers cannot tell
   * whether any row matched.
   */
  public override suspend fun update(session: ListeningSession): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfListeningSession.handle(_connection, session)
  }

  /**
   * Runs read-only and outside a transaction. Returns null when no row has the given sessionId.
   */
  public override suspend fun getSession(sessionId: String): ListeningSession? {
    val _sql: String = "SELECT * FROM listening_sessions WHERE sessionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        _stmt.bindText(_argIndex, sessionId)
        // Each lookup throws if the column is absent from the SELECT * result, so a table that
        // does not match the entity fails here.
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfTrackCount: Int = getColumnIndexOrThrow(_stmt, "trackCount")
        val _columnIndexOfTotalDuration: Int = getColumnIndexOrThrow(_stmt, "totalDuration")
        val _columnIndexOfPlayContext: Int = getColumnIndexOrThrow(_stmt, "playContext")
        val _columnIndexOfDominantArtist: Int = getColumnIndexOrThrow(_stmt, "dominantArtist")
        val _columnIndexOfDominantGenre: Int = getColumnIndexOrThrow(_stmt, "dominantGenre")
        val _columnIndexOfAvgCompletionRate: Int = getColumnIndexOrThrow(_stmt, "avgCompletionRate")
        val _result: ListeningSession?
        if (_stmt.step()) {
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long?
          if (_stmt.isNull(_columnIndexOfEndTime)) {
            _tmpEndTime = null
          } else {
            _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          }
          val _tmpTrackCount: Int
          // toInt keeps the low 32 bits, so a stored 4294967297 comes back as 1.
          _tmpTrackCount = _stmt.getLong(_columnIndexOfTrackCount).toInt()
          val _tmpTotalDuration: Int
          _tmpTotalDuration = _stmt.getLong(_columnIndexOfTotalDuration).toInt()
          val _tmpPlayContext: String
          _tmpPlayContext = _stmt.getText(_columnIndexOfPlayContext)
          val _tmpDominantArtist: String?
          if (_stmt.isNull(_columnIndexOfDominantArtist)) {
            _tmpDominantArtist = null
          } else {
            _tmpDominantArtist = _stmt.getText(_columnIndexOfDominantArtist)
          }
          val _tmpDominantGenre: String?
          if (_stmt.isNull(_columnIndexOfDominantGenre)) {
            _tmpDominantGenre = null
          } else {
            _tmpDominantGenre = _stmt.getText(_columnIndexOfDominantGenre)
          }
          val _tmpAvgCompletionRate: Float
          _tmpAvgCompletionRate = _stmt.getDouble(_columnIndexOfAvgCompletionRate).toFloat()
          _result = ListeningSession(
            sessionId = _tmpSessionId,
            startTime = _tmpStartTime,
            endTime = _tmpEndTime,
            trackCount = _tmpTrackCount,
            totalDuration = _tmpTotalDuration,
            playContext = _tmpPlayContext,
            dominantArtist = _tmpDominantArtist,
            dominantGenre = _tmpDominantGenre,
            avgCompletionRate = _tmpAvgCompletionRate,
          )
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // Closing in finally releases the statement even when binding, a column lookup or the
        // mapping throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every field maps directly to a String, Long, Int or Float column, so no type
     * converters are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
