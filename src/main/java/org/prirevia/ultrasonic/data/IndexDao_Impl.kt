/*
 * Maps `Index` entities to and from rows of the `indexes` table for a single `RoomDatabase`. The
 * constructor prepares statement adapters; each one pairs an SQL string with a `bind` that fills
 * its `?` placeholders from an entity. `upsert` writes a list through the upsert adapter, the two
 * `get` methods read rows back into new `Index` objects, and `clear` empties the table. Rows are
 * addressed by `id` and `serverId` together, as the WHERE clauses of the delete and update
 * statements show. Every method reaches the database through `performBlocking` on the shared
 * `__db`, so each call runs on its own connection use, and no state is kept between calls.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

import org.prirevia.ultrasonic.domain.Index

/**
 * Implements `IndexDao`. The public methods share only the database handle and the adapters built
 * in `init`.
 */
@Suppress("RemoveRedundantQualifierName")
public class IndexDao_Impl(
  __db: RoomDatabase,
) : IndexDao {
  /**
   * Source of every connection used by the methods below.
   */
  private val __db: RoomDatabase

  /**
   * Uses `INSERT OR REPLACE`: if a row already holds the same unique key, SQLite deletes that row
   * and inserts the new one in its place.
   */
  private val __insertAdapterOfIndex: EntityInsertAdapter<Index>

  /**
   * Uses `INSERT OR IGNORE`: on a key conflict the existing row stays as it is and the new entity
   * is skipped without an error.
   */
  private val __insertAdapterOfIndex_1: EntityInsertAdapter<Index>

  /**
   * Deletes only the row whose `id` and `serverId` both match the entity; the other fields are not
   * looked at.
   */
  private val __deleteAdapterOfIndex: EntityDeleteOrUpdateAdapter<Index>

  /**
   * Uses `UPDATE OR ABORT`: a constraint conflict aborts the statement and raises an error instead
   * of changing rows.
   */
  private val __updateAdapterOfIndex: EntityDeleteOrUpdateAdapter<Index>

  /**
   * Pairs an insert with an update. The library tries the insert first and, when that fails on a
   * unique-constraint conflict, runs the update for the same entity.
   */
  private val __upsertAdapterOfIndex: EntityUpsertAdapter<Index>

  init {
    this.__db = __db
    // Bind positions are 1-based and follow the order of the column list in the SQL, so a
    // reordered column list must be matched here.
    this.__insertAdapterOfIndex = object : EntityInsertAdapter<Index>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `indexes` (`id`,`serverId`,`name`,`index`,`coverArt`,`albumCount`,`closeness`,`musicFolderId`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Index) {
        // `id` and `serverId` are non-null and bound directly. `serverId` is widened to Long
        // because SQLite binds every integer as 64-bit.
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpName: String? = entity.name
        // `bindText` takes a non-null String, so each nullable field needs its own branch that
        // binds SQL NULL instead.
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }
        val _tmpIndex: String? = entity.index
        if (_tmpIndex == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpIndex)
        }
        val _tmpCoverArt: String? = entity.coverArt
        if (_tmpCoverArt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCoverArt)
        }
        val _tmpAlbumCount: Long? = entity.albumCount
        if (_tmpAlbumCount == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpAlbumCount)
        }
        // `closeness` is non-null, so it needs no NULL branch.
        statement.bindLong(7, entity.closeness.toLong())
        val _tmpMusicFolderId: String? = entity.musicFolderId
        if (_tmpMusicFolderId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMusicFolderId)
        }
      }
    }
    // Binds exactly as the REPLACE adapter does; the two adapters differ only in their conflict
    // clause.
    this.__insertAdapterOfIndex_1 = object : EntityInsertAdapter<Index>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `indexes` (`id`,`serverId`,`name`,`index`,`coverArt`,`albumCount`,`closeness`,`musicFolderId`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Index) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }
        val _tmpIndex: String? = entity.index
        if (_tmpIndex == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpIndex)
        }
        val _tmpCoverArt: String? = entity.coverArt
        if (_tmpCoverArt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCoverArt)
        }
        val _tmpAlbumCount: Long? = entity.albumCount
        if (_tmpAlbumCount == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpAlbumCount)
        }
        statement.bindLong(7, entity.closeness.toLong())
        val _tmpMusicFolderId: String? = entity.musicFolderId
        if (_tmpMusicFolderId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMusicFolderId)
        }
      }
    }
    // Only the two key columns are bound, because the DELETE names no other columns.
    this.__deleteAdapterOfIndex = object : EntityDeleteOrUpdateAdapter<Index>() {
      protected override fun createQuery(): String =
          "DELETE FROM `indexes` WHERE `id` = ? AND `serverId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Index) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
      }
    }
    // Parameters 1 to 8 set new values and 9 to 10 pick the row, all taken from the same entity.
    // For example, an entity with id "a" and serverId 3 updates row ("a", 3) and writes the same
    // key back, so the key never changes through this path.
    this.__updateAdapterOfIndex = object : EntityDeleteOrUpdateAdapter<Index>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `indexes` SET `id` = ?,`serverId` = ?,`name` = ?,`index` = ?,`coverArt` = ?,`albumCount` = ?,`closeness` = ?,`musicFolderId` = ? WHERE `id` = ? AND `serverId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Index) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }
        val _tmpIndex: String? = entity.index
        if (_tmpIndex == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpIndex)
        }
        val _tmpCoverArt: String? = entity.coverArt
        if (_tmpCoverArt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCoverArt)
        }
        val _tmpAlbumCount: Long? = entity.albumCount
        if (_tmpAlbumCount == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpAlbumCount)
        }
        statement.bindLong(7, entity.closeness.toLong())
        val _tmpMusicFolderId: String? = entity.musicFolderId
        if (_tmpMusicFolderId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMusicFolderId)
        }
        statement.bindText(9, entity.id)
        statement.bindLong(10, entity.serverId.toLong())
      }
    }
    // The insert half has no conflict clause, so a duplicate key makes it fail, and that failure
    // is what sends the entity on to the update half.
    this.__upsertAdapterOfIndex = EntityUpsertAdapter<Index>(object : EntityInsertAdapter<Index>() {
        protected override fun createQuery(): String =
            "INSERT INTO `indexes` (`id`,`serverId`,`name`,`index`,`coverArt`,`albumCount`,`closeness`,`musicFolderId`) VALUES (?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: Index) {
          statement.bindText(1, entity.id)
          statement.bindLong(2, entity.serverId.toLong())
          val _tmpName: String? = entity.name
          if (_tmpName == null) {
            statement.bindNull(3)
          } else {
            statement.bindText(3, _tmpName)
          }
          val _tmpIndex: String? = entity.index
          if (_tmpIndex == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpIndex)
          }
          val _tmpCoverArt: String? = entity.coverArt
          if (_tmpCoverArt == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpCoverArt)
          }
          val _tmpAlbumCount: Long? = entity.albumCount
          if (_tmpAlbumCount == null) {
            statement.bindNull(6)
          } else {
            statement.bindLong(6, _tmpAlbumCount)
          }
          statement.bindLong(7, entity.closeness.toLong())
          val _tmpMusicFolderId: String? = entity.musicFolderId
          if (_tmpMusicFolderId == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpMusicFolderId)
          }
        }
    }
, object : EntityDeleteOrUpdateAdapter<Index>() {
        // Plain UPDATE with SQLite's default conflict handling (ABORT), keyed by the entity's own
        // `id` and `serverId`.
        protected override fun createQuery(): String =
            "UPDATE `indexes` SET `id` = ?,`serverId` = ?,`name` = ?,`index` = ?,`coverArt` = ?,`albumCount` = ?,`closeness` = ?,`musicFolderId` = ? WHERE `id` = ? AND `serverId` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: Index) {
          statement.bindText(1, entity.id)
          statement.bindLong(2, entity.serverId.toLong())
          val _tmpName: String? = entity.name
          if (_tmpName == null) {
            statement.bindNull(3)
          } else {
            statement.bindText(3, _tmpName)
          }
          val _tmpIndex: String? = entity.index
          if (_tmpIndex == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpIndex)
          }
          val _tmpCoverArt: String? = entity.coverArt
          if (_tmpCoverArt == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpCoverArt)
          }
          val _tmpAlbumCount: Long? = entity.albumCount
          if (_tmpAlbumCount == null) {
            statement.bindNull(6)
          } else {
            statement.bindLong(6, _tmpAlbumCount)
          }
          statement.bindLong(7, entity.closeness.toLong())
          val _tmpMusicFolderId: String? = entity.musicFolderId
          if (_tmpMusicFolderId == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpMusicFolderId)
          }
          statement.bindText(9, entity.id)
          statement.bindLong(10, entity.serverId.toLong())
        }
    })
  }

  /**
   * Writable, inside a transaction. If any row throws, the whole call rolls back, so rows before
   * it in the list are not kept either. An empty list writes nothing.
   */
  public override fun upsert(objList: List<Index>) {
    performBlocking(__db, false, true) { _connection ->
      __upsertAdapterOfIndex.upsert(_connection, objList)
    }
  }

  /**
   * Returns every row, for all servers and folders.
   */
  public override fun get(): List<Index> {
    // The query has no ORDER BY, so the order of the list is whatever SQLite returns.
    val _sql: String = "SELECT * FROM indexes"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the loop; a missing column throws
        // here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfCoverArt: Int = getColumnIndexOrThrow(_stmt, "coverArt")
        val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
        val _columnIndexOfCloseness: Int = getColumnIndexOrThrow(_stmt, "closeness")
        val _columnIndexOfMusicFolderId: Int = getColumnIndexOrThrow(_stmt, "musicFolderId")
        val _result: MutableList<Index> = mutableListOf()
        // `step()` moves to the next row and returns false after the last one. With an empty table
        // the loop body never runs.
        while (_stmt.step()) {
          val _item: Index
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpServerId: Int
          // `toInt()` keeps only the low 32 bits, so a stored value outside the Int range comes
          // back changed.
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIndex: String?
          if (_stmt.isNull(_columnIndexOfIndex)) {
            _tmpIndex = null
          } else {
            _tmpIndex = _stmt.getText(_columnIndexOfIndex)
          }
          val _tmpCoverArt: String?
          if (_stmt.isNull(_columnIndexOfCoverArt)) {
            _tmpCoverArt = null
          } else {
            _tmpCoverArt = _stmt.getText(_columnIndexOfCoverArt)
          }
          val _tmpAlbumCount: Long?
          if (_stmt.isNull(_columnIndexOfAlbumCount)) {
            _tmpAlbumCount = null
          } else {
            _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount)
          }
          val _tmpCloseness: Int
          _tmpCloseness = _stmt.getLong(_columnIndexOfCloseness).toInt()
          val _tmpMusicFolderId: String?
          if (_stmt.isNull(_columnIndexOfMusicFolderId)) {
            _tmpMusicFolderId = null
          } else {
            _tmpMusicFolderId = _stmt.getText(_columnIndexOfMusicFolderId)
          }
          // Arguments are positional and must follow the order of the `Index` constructor's
          // parameters.
          _item =
              Index(_tmpId,_tmpServerId,_tmpName,_tmpIndex,_tmpCoverArt,_tmpAlbumCount,_tmpCloseness,_tmpMusicFolderId)
          _result.add(_item)
        }
        // The list is built fresh on each call; with no rows it is empty, never null.
        _result
      } finally {
        // The statement is closed even when reading or mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * `musicFolderId` is used as a LIKE pattern, so `%` and `_` in it act as wildcards. Without them
   * it matches the whole value but, by SQLite's default, ignores ASCII case: "abc" also finds
   * "ABC". Rows whose `musicFolderId` is NULL never match.
   */
  public override fun get(musicFolderId: String): List<Index> {
    val _sql: String = "SELECT * FROM indexes where musicFolderId LIKE ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The query has one placeholder, so only position 1 is bound.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, musicFolderId)
        // Same row mapping as `get()`; only the query and its binding differ.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfCoverArt: Int = getColumnIndexOrThrow(_stmt, "coverArt")
        val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
        val _columnIndexOfCloseness: Int = getColumnIndexOrThrow(_stmt, "closeness")
        val _columnIndexOfMusicFolderId: Int = getColumnIndexOrThrow(_stmt, "musicFolderId")
        val _result: MutableList<Index> = mutableListOf()
        while (_stmt.step()) {
          val _item: Index
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpServerId: Int
          _tmpServerId = _stmt.getLong(_columnIndexOfServerId).toInt()
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpIndex: String?
          if (_stmt.isNull(_columnIndexOfIndex)) {
            _tmpIndex = null
          } else {
            _tmpIndex = _stmt.getText(_columnIndexOfIndex)
          }
          val _tmpCoverArt: String?
          if (_stmt.isNull(_columnIndexOfCoverArt)) {
            _tmpCoverArt = null
          } else {
            _tmpCoverArt = _stmt.getText(_columnIndexOfCoverArt)
          }
          val _tmpAlbumCount: Long?
          if (_stmt.isNull(_columnIndexOfAlbumCount)) {
            _tmpAlbumCount = null
          } else {
            _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount)
          }
          val _tmpCloseness: Int
          _tmpCloseness = _stmt.getLong(_columnIndexOfCloseness).toInt()
          val _tmpMusicFolderId: String?
          if (_stmt.isNull(_columnIndexOfMusicFolderId)) {
            _tmpMusicFolderId = null
          } else {
            _tmpMusicFolderId = _stmt.getText(_columnIndexOfMusicFolderId)
          }
          _item =
              Index(_tmpId,_tmpServerId,_tmpName,_tmpIndex,_tmpCoverArt,_tmpAlbumCount,_tmpCloseness,_tmpMusicFolderId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes all rows of `indexes`, for every server and folder.
   */
  public override fun clear() {
    val _sql: String = "DELETE FROM indexes"
    // Writable and inside a transaction, like `upsert`; the block yields Unit.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single `step()` runs the DELETE; it returns no rows, so its result is not read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps to a String, Int or Long directly, with no type
     * converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
