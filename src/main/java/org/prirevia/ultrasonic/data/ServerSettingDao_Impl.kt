/*
 * Implements ServerSettingDao on a Room database. Writes go through the insert, delete and update
 * adapters. Reads prepare SQL against the serverSetting table and map each row into a
 * ServerSetting. The suspending methods run through performSuspending on the shared __db: writes
 * use a writable transaction, and one-shot reads use a read-only connection without one. The
 * LiveData methods hand their query to the invalidation tracker for the serverSetting table, so a
 * change to that table makes it run the query again for active observers. Each query closes its
 * statement in a finally block and reads columns by name, so the column order of SELECT * does not
 * matter.
 */
package org.prirevia.ultrasonic.data

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * The class holds no state beyond __db and the three adapters built at construction. Each adapter
 * owns its SQL and binding, so the DAO write methods only choose the connection mode and pass the
 * entities along.
 */
@Suppress("UNCHECKED_CAST")
public class ServerSettingDao_Impl(
  private val __db: RoomDatabase
) : ServerSettingDao {
  /**
   * Reused by every insert call. The adapters write to `ServerSetting` while the queries here name
   * serverSetting; SQLite table names are case-insensitive, so both refer to the same table.
   */
  private val __insertAdapterOfServerSetting: EntityInsertAdapter<ServerSetting> =
      ServerSettingInsertAdapter()

  /**
   * Deletes match on id only, so no other field of the passed entity affects which row is removed.
   */
  private val __deleteAdapterOfServerSetting: EntityDeleteOrUpdateAdapter<ServerSetting> =
      ServerSettingDeleteAdapter()

  /**
   * Updates rewrite every column of the row whose id equals the entity's id; an entity whose id
   * matches no row changes nothing.
   */
  private val __updateAdapterOfServerSetting: EntityDeleteOrUpdateAdapter<ServerSetting> =
      ServerSettingUpdateAdapter()

  /**
   * The false and true arguments ask for a writable connection inside a transaction. The whole
   * batch commits together, or it is rolled back if binding or writing any element throws. An
   * empty array writes nothing.
   */
  public override suspend fun insert(settings: Array<out ServerSetting>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfServerSetting.insert(_connection, settings)
  }

  /**
   * Removes the row whose id equals setting.id. The affected-row count from handle is dropped, so
   * deleting a row that is already gone is silent.
   */
  public override suspend fun delete(setting: ServerSetting): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfServerSetting.handle(_connection, setting)
  }

  /**
   * handleMultiple runs the UPDATE once per element inside the same transaction. Under UPDATE OR
   * ABORT a constraint failure throws, which also rolls back the elements already updated in this
   * call.
   */
  public override suspend fun update(settings: Array<out ServerSetting>): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfServerSetting.handleMultiple(_connection, settings)
  }

  /**
   * Returns every row in no defined order, since the SQL has no ORDER BY; an empty table yields an
   * empty list, not null.
   */
  public override fun loadAllServerSettings(): LiveData<List<ServerSetting>> {
    val _sql: String = "SELECT * FROM serverSetting"
    // The false argument runs the query without a transaction. The lambda is the body that
    // LiveData runs again after each reported change to serverSetting, so it must stay
    // self-contained: it prepares, reads and closes its own statement each time.
    return __db.invalidationTracker.createLiveData(arrayOf("serverSetting"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Everything that can throw, from column lookup to row mapping, sits inside this try, so the
      // statement is released on every path.
      try {
        // getColumnIndexOrThrow throws when a name is absent from the result. A table lacking any
        // of these eighteen columns therefore fails on the first query instead of reading the
        // wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfJukeboxByDefault: Int = getColumnIndexOrThrow(_stmt, "jukeboxByDefault")
        val _columnIndexOfAllowSelfSignedCertificate: Int = getColumnIndexOrThrow(_stmt, "allowSelfSignedCertificate")
        val _columnIndexOfForcePlainTextPassword: Int = getColumnIndexOrThrow(_stmt, "forcePlainTextPassword")
        val _columnIndexOfMusicFolderId: Int = getColumnIndexOrThrow(_stmt, "musicFolderId")
        val _columnIndexOfMinimumApiVersion: Int = getColumnIndexOrThrow(_stmt, "minimumApiVersion")
        val _columnIndexOfChatSupport: Int = getColumnIndexOrThrow(_stmt, "chatSupport")
        val _columnIndexOfBookmarkSupport: Int = getColumnIndexOrThrow(_stmt, "bookmarkSupport")
        val _columnIndexOfShareSupport: Int = getColumnIndexOrThrow(_stmt, "shareSupport")
        val _columnIndexOfPodcastSupport: Int = getColumnIndexOrThrow(_stmt, "podcastSupport")
        val _columnIndexOfJukeboxSupport: Int = getColumnIndexOrThrow(_stmt, "jukeboxSupport")
        val _columnIndexOfVideoSupport: Int = getColumnIndexOrThrow(_stmt, "videoSupport")
        // Filled in row order as returned by SQLite; stays empty when the table has no rows.
        val _result: MutableList<ServerSetting> = mutableListOf()
        // step() moves to the next row and returns false after the last one, so the body runs once
        // per row and never on an empty table.
        while (_stmt.step()) {
          val _item: ServerSetting
          val _tmpId: Int
          // Integers come back as Long and are narrowed with toInt, which keeps only the low 32
          // bits of a value outside the Int range.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          // Nullable columns are checked with isNull first, so a SQL NULL becomes Kotlin null
          // rather than being read through the getter as a value.
          val _tmpColor: Int?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
          }
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpJukeboxByDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfJukeboxByDefault).toInt()
          // Non-null flags are stored as integers, and any nonzero value reads as true: a stored 1
          // or 2 both give true, and only 0 gives false.
          _tmpJukeboxByDefault = _tmp != 0
          val _tmpAllowSelfSignedCertificate: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAllowSelfSignedCertificate).toInt()
          _tmpAllowSelfSignedCertificate = _tmp_1 != 0
          val _tmpForcePlainTextPassword: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfForcePlainTextPassword).toInt()
          _tmpForcePlainTextPassword = _tmp_2 != 0
          val _tmpMusicFolderId: String?
          if (_stmt.isNull(_columnIndexOfMusicFolderId)) {
            _tmpMusicFolderId = null
          } else {
            _tmpMusicFolderId = _stmt.getText(_columnIndexOfMusicFolderId)
          }
          val _tmpMinimumApiVersion: String?
          if (_stmt.isNull(_columnIndexOfMinimumApiVersion)) {
            _tmpMinimumApiVersion = null
          } else {
            _tmpMinimumApiVersion = _stmt.getText(_columnIndexOfMinimumApiVersion)
          }
          // The capability flags have three states. NULL maps to null, 0 to false and any other
          // integer to true, so a NULL column stays distinct from false.
          val _tmpChatSupport: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfChatSupport)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfChatSupport).toInt()
          }
          // let runs only for a non-null Int, so a NULL column skips the comparison and leaves the
          // flag null.
          _tmpChatSupport = _tmp_3?.let { it != 0 }
          val _tmpBookmarkSupport: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfBookmarkSupport)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfBookmarkSupport).toInt()
          }
          _tmpBookmarkSupport = _tmp_4?.let { it != 0 }
          val _tmpShareSupport: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfShareSupport)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfShareSupport).toInt()
          }
          _tmpShareSupport = _tmp_5?.let { it != 0 }
          val _tmpPodcastSupport: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_columnIndexOfPodcastSupport)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfPodcastSupport).toInt()
          }
          _tmpPodcastSupport = _tmp_6?.let { it != 0 }
          val _tmpJukeboxSupport: Boolean?
          val _tmp_7: Int?
          if (_stmt.isNull(_columnIndexOfJukeboxSupport)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfJukeboxSupport).toInt()
          }
          _tmpJukeboxSupport = _tmp_7?.let { it != 0 }
          val _tmpVideoSupport: Boolean?
          val _tmp_8: Int?
          if (_stmt.isNull(_columnIndexOfVideoSupport)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfVideoSupport).toInt()
          }
          _tmpVideoSupport = _tmp_8?.let { it != 0 }
          // Arguments are positional and must follow the ServerSetting constructor's parameter
          // order; reordering those parameters without changing this call would swap fields
          // silently.
          _item = ServerSetting(_tmpId,_tmpIndex,_tmpName,_tmpUrl,_tmpColor,_tmpUserName,_tmpPassword,_tmpJukeboxByDefault,_tmpAllowSelfSignedCertificate,_tmpForcePlainTextPassword,_tmpMusicFolderId,_tmpMinimumApiVersion,_tmpChatSupport,_tmpBookmarkSupport,_tmpShareSupport,_tmpPodcastSupport,_tmpJukeboxSupport,_tmpVideoSupport)
          _result.add(_item)
        }
        // The list is the lambda's value and becomes the LiveData's next value.
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or getter throws.
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one setting by id and returns null when no row matches; the row mapping is the same
   * as in loadAllServerSettings.
   */
  public override suspend fun findById(id: Int): ServerSetting? {
    // [id] is SQLite bracket quoting of the column name, and the id is bound as a parameter rather
    // than spliced into the string.
    val _sql: String = "SELECT * FROM serverSetting WHERE [id] = ?"
    // The true and false arguments request a read-only connection with no transaction, which is
    // enough for a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, so the single ? is bound at index 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfJukeboxByDefault: Int = getColumnIndexOrThrow(_stmt, "jukeboxByDefault")
        val _columnIndexOfAllowSelfSignedCertificate: Int = getColumnIndexOrThrow(_stmt, "allowSelfSignedCertificate")
        val _columnIndexOfForcePlainTextPassword: Int = getColumnIndexOrThrow(_stmt, "forcePlainTextPassword")
        val _columnIndexOfMusicFolderId: Int = getColumnIndexOrThrow(_stmt, "musicFolderId")
        val _columnIndexOfMinimumApiVersion: Int = getColumnIndexOrThrow(_stmt, "minimumApiVersion")
        val _columnIndexOfChatSupport: Int = getColumnIndexOrThrow(_stmt, "chatSupport")
        val _columnIndexOfBookmarkSupport: Int = getColumnIndexOrThrow(_stmt, "bookmarkSupport")
        val _columnIndexOfShareSupport: Int = getColumnIndexOrThrow(_stmt, "shareSupport")
        val _columnIndexOfPodcastSupport: Int = getColumnIndexOrThrow(_stmt, "podcastSupport")
        val _columnIndexOfJukeboxSupport: Int = getColumnIndexOrThrow(_stmt, "jukeboxSupport")
        val _columnIndexOfVideoSupport: Int = getColumnIndexOrThrow(_stmt, "videoSupport")
        // Only the first row is read. If step() finds no row, no id matched and the result is
        // null.
        val _result: ServerSetting?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpColor: Int?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
          }
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpJukeboxByDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfJukeboxByDefault).toInt()
          _tmpJukeboxByDefault = _tmp != 0
          val _tmpAllowSelfSignedCertificate: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAllowSelfSignedCertificate).toInt()
          _tmpAllowSelfSignedCertificate = _tmp_1 != 0
          val _tmpForcePlainTextPassword: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfForcePlainTextPassword).toInt()
          _tmpForcePlainTextPassword = _tmp_2 != 0
          val _tmpMusicFolderId: String?
          if (_stmt.isNull(_columnIndexOfMusicFolderId)) {
            _tmpMusicFolderId = null
          } else {
            _tmpMusicFolderId = _stmt.getText(_columnIndexOfMusicFolderId)
          }
          val _tmpMinimumApiVersion: String?
          if (_stmt.isNull(_columnIndexOfMinimumApiVersion)) {
            _tmpMinimumApiVersion = null
          } else {
            _tmpMinimumApiVersion = _stmt.getText(_columnIndexOfMinimumApiVersion)
          }
          val _tmpChatSupport: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfChatSupport)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfChatSupport).toInt()
          }
          _tmpChatSupport = _tmp_3?.let { it != 0 }
          val _tmpBookmarkSupport: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfBookmarkSupport)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfBookmarkSupport).toInt()
          }
          _tmpBookmarkSupport = _tmp_4?.let { it != 0 }
          val _tmpShareSupport: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfShareSupport)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfShareSupport).toInt()
          }
          _tmpShareSupport = _tmp_5?.let { it != 0 }
          val _tmpPodcastSupport: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_columnIndexOfPodcastSupport)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfPodcastSupport).toInt()
          }
          _tmpPodcastSupport = _tmp_6?.let { it != 0 }
          val _tmpJukeboxSupport: Boolean?
          val _tmp_7: Int?
          if (_stmt.isNull(_columnIndexOfJukeboxSupport)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfJukeboxSupport).toInt()
          }
          _tmpJukeboxSupport = _tmp_7?.let { it != 0 }
          val _tmpVideoSupport: Boolean?
          val _tmp_8: Int?
          if (_stmt.isNull(_columnIndexOfVideoSupport)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfVideoSupport).toInt()
          }
          _tmpVideoSupport = _tmp_8?.let { it != 0 }
          _result = ServerSetting(_tmpId,_tmpIndex,_tmpName,_tmpUrl,_tmpColor,_tmpUserName,_tmpPassword,_tmpJukeboxByDefault,_tmpAllowSelfSignedCertificate,_tmpForcePlainTextPassword,_tmpMusicFolderId,_tmpMinimumApiVersion,_tmpChatSupport,_tmpBookmarkSupport,_tmpShareSupport,_tmpPodcastSupport,_tmpJukeboxSupport,_tmpVideoSupport)
        } else {
          // Reached when the table is empty or no row has this id.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one setting by its index column and returns null when none has it. If several rows
   * share an index, the query has no ORDER BY, so SQLite decides which one comes first and is
   * returned.
   */
  public override suspend fun findByIndex(index: Int): ServerSetting? {
    // INDEX is an SQL keyword, so the column name must be bracket-quoted here and in getMaxIndex.
    val _sql: String = "SELECT * FROM serverSetting WHERE [index] = ?"
    // Read-only and outside a transaction, like findById; only the bound column differs.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, index.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfJukeboxByDefault: Int = getColumnIndexOrThrow(_stmt, "jukeboxByDefault")
        val _columnIndexOfAllowSelfSignedCertificate: Int = getColumnIndexOrThrow(_stmt, "allowSelfSignedCertificate")
        val _columnIndexOfForcePlainTextPassword: Int = getColumnIndexOrThrow(_stmt, "forcePlainTextPassword")
        val _columnIndexOfMusicFolderId: Int = getColumnIndexOrThrow(_stmt, "musicFolderId")
        val _columnIndexOfMinimumApiVersion: Int = getColumnIndexOrThrow(_stmt, "minimumApiVersion")
        val _columnIndexOfChatSupport: Int = getColumnIndexOrThrow(_stmt, "chatSupport")
        val _columnIndexOfBookmarkSupport: Int = getColumnIndexOrThrow(_stmt, "bookmarkSupport")
        val _columnIndexOfShareSupport: Int = getColumnIndexOrThrow(_stmt, "shareSupport")
        val _columnIndexOfPodcastSupport: Int = getColumnIndexOrThrow(_stmt, "podcastSupport")
        val _columnIndexOfJukeboxSupport: Int = getColumnIndexOrThrow(_stmt, "jukeboxSupport")
        val _columnIndexOfVideoSupport: Int = getColumnIndexOrThrow(_stmt, "videoSupport")
        val _result: ServerSetting?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpColor: Int?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
          }
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpJukeboxByDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfJukeboxByDefault).toInt()
          _tmpJukeboxByDefault = _tmp != 0
          val _tmpAllowSelfSignedCertificate: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAllowSelfSignedCertificate).toInt()
          _tmpAllowSelfSignedCertificate = _tmp_1 != 0
          val _tmpForcePlainTextPassword: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfForcePlainTextPassword).toInt()
          _tmpForcePlainTextPassword = _tmp_2 != 0
          val _tmpMusicFolderId: String?
          if (_stmt.isNull(_columnIndexOfMusicFolderId)) {
            _tmpMusicFolderId = null
          } else {
            _tmpMusicFolderId = _stmt.getText(_columnIndexOfMusicFolderId)
          }
          val _tmpMinimumApiVersion: String?
          if (_stmt.isNull(_columnIndexOfMinimumApiVersion)) {
            _tmpMinimumApiVersion = null
          } else {
            _tmpMinimumApiVersion = _stmt.getText(_columnIndexOfMinimumApiVersion)
          }
          val _tmpChatSupport: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfChatSupport)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfChatSupport).toInt()
          }
          _tmpChatSupport = _tmp_3?.let { it != 0 }
          val _tmpBookmarkSupport: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfBookmarkSupport)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfBookmarkSupport).toInt()
          }
          _tmpBookmarkSupport = _tmp_4?.let { it != 0 }
          val _tmpShareSupport: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfShareSupport)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfShareSupport).toInt()
          }
          _tmpShareSupport = _tmp_5?.let { it != 0 }
          val _tmpPodcastSupport: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_columnIndexOfPodcastSupport)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfPodcastSupport).toInt()
          }
          _tmpPodcastSupport = _tmp_6?.let { it != 0 }
          val _tmpJukeboxSupport: Boolean?
          val _tmp_7: Int?
          if (_stmt.isNull(_columnIndexOfJukeboxSupport)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfJukeboxSupport).toInt()
          }
          _tmpJukeboxSupport = _tmp_7?.let { it != 0 }
          val _tmpVideoSupport: Boolean?
          val _tmp_8: Int?
          if (_stmt.isNull(_columnIndexOfVideoSupport)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfVideoSupport).toInt()
          }
          _tmpVideoSupport = _tmp_8?.let { it != 0 }
          _result = ServerSetting(_tmpId,_tmpIndex,_tmpName,_tmpUrl,_tmpColor,_tmpUserName,_tmpPassword,_tmpJukeboxByDefault,_tmpAllowSelfSignedCertificate,_tmpForcePlainTextPassword,_tmpMusicFolderId,_tmpMinimumApiVersion,_tmpChatSupport,_tmpBookmarkSupport,_tmpShareSupport,_tmpPodcastSupport,_tmpJukeboxSupport,_tmpVideoSupport)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Observable form of findByIndex. It emits the first matching setting, or null while no row has
   * that index, and it queries again after changes to serverSetting, so a row later given this
   * index shows up without a new call.
   */
  public override fun getLiveServerSettingByIndex(index: Int): LiveData<ServerSetting?> {
    val _sql: String = "SELECT * FROM serverSetting WHERE [index] = ?"
    // The tracker is tied to the whole serverSetting table, so a write to any row runs this query
    // again, even when the row at this index did not change.
    return __db.invalidationTracker.createLiveData(arrayOf("serverSetting"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, index.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfUserName: Int = getColumnIndexOrThrow(_stmt, "userName")
        val _columnIndexOfPassword: Int = getColumnIndexOrThrow(_stmt, "password")
        val _columnIndexOfJukeboxByDefault: Int = getColumnIndexOrThrow(_stmt, "jukeboxByDefault")
        val _columnIndexOfAllowSelfSignedCertificate: Int = getColumnIndexOrThrow(_stmt, "allowSelfSignedCertificate")
        val _columnIndexOfForcePlainTextPassword: Int = getColumnIndexOrThrow(_stmt, "forcePlainTextPassword")
        val _columnIndexOfMusicFolderId: Int = getColumnIndexOrThrow(_stmt, "musicFolderId")
        val _columnIndexOfMinimumApiVersion: Int = getColumnIndexOrThrow(_stmt, "minimumApiVersion")
        val _columnIndexOfChatSupport: Int = getColumnIndexOrThrow(_stmt, "chatSupport")
        val _columnIndexOfBookmarkSupport: Int = getColumnIndexOrThrow(_stmt, "bookmarkSupport")
        val _columnIndexOfShareSupport: Int = getColumnIndexOrThrow(_stmt, "shareSupport")
        val _columnIndexOfPodcastSupport: Int = getColumnIndexOrThrow(_stmt, "podcastSupport")
        val _columnIndexOfJukeboxSupport: Int = getColumnIndexOrThrow(_stmt, "jukeboxSupport")
        val _columnIndexOfVideoSupport: Int = getColumnIndexOrThrow(_stmt, "videoSupport")
        // Unlike the list query, only the first row is mapped; the statement is closed without
        // stepping further.
        val _result: ServerSetting?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpColor: Int?
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null
          } else {
            _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
          }
          val _tmpUserName: String
          _tmpUserName = _stmt.getText(_columnIndexOfUserName)
          val _tmpPassword: String
          _tmpPassword = _stmt.getText(_columnIndexOfPassword)
          val _tmpJukeboxByDefault: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfJukeboxByDefault).toInt()
          _tmpJukeboxByDefault = _tmp != 0
          val _tmpAllowSelfSignedCertificate: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfAllowSelfSignedCertificate).toInt()
          _tmpAllowSelfSignedCertificate = _tmp_1 != 0
          val _tmpForcePlainTextPassword: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfForcePlainTextPassword).toInt()
          _tmpForcePlainTextPassword = _tmp_2 != 0
          val _tmpMusicFolderId: String?
          if (_stmt.isNull(_columnIndexOfMusicFolderId)) {
            _tmpMusicFolderId = null
          } else {
            _tmpMusicFolderId = _stmt.getText(_columnIndexOfMusicFolderId)
          }
          val _tmpMinimumApiVersion: String?
          if (_stmt.isNull(_columnIndexOfMinimumApiVersion)) {
            _tmpMinimumApiVersion = null
          } else {
            _tmpMinimumApiVersion = _stmt.getText(_columnIndexOfMinimumApiVersion)
          }
          val _tmpChatSupport: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfChatSupport)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfChatSupport).toInt()
          }
          _tmpChatSupport = _tmp_3?.let { it != 0 }
          val _tmpBookmarkSupport: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfBookmarkSupport)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfBookmarkSupport).toInt()
          }
          _tmpBookmarkSupport = _tmp_4?.let { it != 0 }
          val _tmpShareSupport: Boolean?
          val _tmp_5: Int?
          if (_stmt.isNull(_columnIndexOfShareSupport)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfShareSupport).toInt()
          }
          _tmpShareSupport = _tmp_5?.let { it != 0 }
          val _tmpPodcastSupport: Boolean?
          val _tmp_6: Int?
          if (_stmt.isNull(_columnIndexOfPodcastSupport)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfPodcastSupport).toInt()
          }
          _tmpPodcastSupport = _tmp_6?.let { it != 0 }
          val _tmpJukeboxSupport: Boolean?
          val _tmp_7: Int?
          if (_stmt.isNull(_columnIndexOfJukeboxSupport)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfJukeboxSupport).toInt()
          }
          _tmpJukeboxSupport = _tmp_7?.let { it != 0 }
          val _tmpVideoSupport: Boolean?
          val _tmp_8: Int?
          if (_stmt.isNull(_columnIndexOfVideoSupport)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfVideoSupport).toInt()
          }
          _tmpVideoSupport = _tmp_8?.let { it != 0 }
          _result = ServerSetting(_tmpId,_tmpIndex,_tmpName,_tmpUrl,_tmpColor,_tmpUserName,_tmpPassword,_tmpJukeboxByDefault,_tmpAllowSelfSignedCertificate,_tmpForcePlainTextPassword,_tmpMusicFolderId,_tmpMinimumApiVersion,_tmpChatSupport,_tmpBookmarkSupport,_tmpShareSupport,_tmpPodcastSupport,_tmpJukeboxSupport,_tmpVideoSupport)
        } else {
          // Emitted as the LiveData value while no row matches, so observers must handle null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows on a read-only connection. COUNT(*) always yields one row, so an empty table gives
   * 0, not null.
   */
  public override suspend fun count(): Int? {
    val _sql: String = "SELECT COUNT(*) FROM serverSetting"
    // Same connection mode as the other one-shot reads: read-only, no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int?
        if (_stmt.step()) {
          // Column 0 is the only result column, so it is read by position instead of by name.
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          // Taken only if the statement returns no row at all.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same count as count(), delivered as LiveData and recomputed after changes to serverSetting.
   * For example, it goes from 2 to 3 after a new row is inserted, but stays the same when INSERT
   * OR REPLACE overwrites an existing row.
   */
  public override fun liveServerCount(): LiveData<Int?> {
    val _sql: String = "SELECT COUNT(*) FROM serverSetting"
    return __db.invalidationTracker.createLiveData(arrayOf("serverSetting"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the largest index value, or null for an empty table, because MAX over no rows is NULL.
   * For example, with indices 0, 1 and 4 it returns 4.
   */
  public override suspend fun getMaxIndex(): Int? {
    val _sql: String = "SELECT MAX([index]) FROM serverSetting"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            // A NULL here means the table is empty, since MAX ignores no rows only when there are
            // none.
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          // Not reached in practice, because an aggregate without GROUP BY always returns one row.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converter classes are needed, because every column maps to an integer or text value
     * converted inline.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
