/*
 * Stores and reads Artist rows in the Room `artists` table on behalf of ArtistDao. Two write
 * adapters are built once in init: an INSERT OR REPLACE adapter and a delete adapter that matches
 * on both id and serverId. The remaining queries prepare their SQL when called. Every method runs
 * through performBlocking: reads use a read-only connection with no transaction, writes run inside
 * a transaction, and each prepared statement is closed in a finally block. Read methods map rows
 * to Artist the same way, finding column indices by name and turning SQL NULL into Kotlin null for
 * the optional fields.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

import org.prirevia.ultrasonic.domain.Artist

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ArtistDao_Impl(
  __db: RoomDatabase,
) : ArtistDao {
  private val db: RoomDatabase

  private val __insertAdapterOfArtist: EntityInsertAdapter<Artist>

  private val __deleteAdapterOfArtist: EntityDeleteOrUpdateAdapter<Artist>
  init {
    this.db = __db
    // INSERT OR REPLACE means a row that collides with an existing key or unique constraint
    // overwrites that row instead of failing, so set and insert act as upserts.
    this.__insertAdapterOfArtist = object : EntityInsertAdapter<Artist>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `artists` (`id`,`serverId`,`name`,`index`,`coverArt`,`albumCount`,`closeness`) VALUES (?,?,?,?,?,?,?)"

      // Placeholder positions follow the column list in createQuery, so the order of bind calls
      // must match it if columns are added or reordered.
      protected override fun bind(statement: SQLiteStatement, entity: Artist) {
        statement.bindText(1, entity.id)
        // serverId is an Int widened to Long for binding and is narrowed back with toInt when
        // read.
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpName: String? = entity.name
        // Optional fields bind SQL NULL explicitly, because a bound Kotlin null could not go
        // through bindText.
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
      }
    }
    // The delete matches on the pair id and serverId, so an Artist with the same id under another
    // serverId is left alone.
    this.__deleteAdapterOfArtist = object : EntityDeleteOrUpdateAdapter<Artist>() {
      protected override fun createQuery(): String = "DELETE FROM `artists` WHERE `id` = ? AND `serverId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Artist) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
      }
    }
  }

  /**
   * All rows in the list are upserted in one transaction. Rows already in the table but absent
   * from the list stay, and an empty list writes nothing.
   */
  public override fun `set`(objects: List<Artist>): Unit = performBlocking(db, false, true) { _connection ->
    __insertAdapterOfArtist.insert(_connection, objects)
  }

  /**
   * The result is the SQLite rowid of the inserted or replacing row.
   */
  public override fun insert(obj: Artist): Long = performBlocking(db, false, true) { _connection ->
    __insertAdapterOfArtist.insertAndReturnId(_connection, obj)
  }

  /**
   * The number of rows removed is computed by handle but dropped here.
   */
  public override fun delete(obj: Artist): Unit = performBlocking(db, false, true) { _connection ->
    __deleteAdapterOfArtist.handle(_connection, obj)
  }

  public override fun `get`(): List<Artist> {
    val _sql: String = "SELECT * FROM artists"
    // The `true, false` arguments ask for a read-only connection with no transaction, as in every
    // read method below.
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are resolved by column name, so this throws if the table lacks any expected
        // column. It does not rely on the column order of SELECT *.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfCoverArt: Int = getColumnIndexOrThrow(_stmt, "coverArt")
        val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
        val _columnIndexOfCloseness: Int = getColumnIndexOrThrow(_stmt, "closeness")
        val _result: MutableList<Artist> = mutableListOf()
        // Each step advances one row, and the loop builds one Artist per row until step returns
        // false.
        while (_stmt.step()) {
          val _item: Artist
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpServerId: Int
          // Integer columns come back as Long, and toInt keeps only the low 32 bits.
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
          _item =
              Artist(_tmpId,_tmpServerId,_tmpName,_tmpIndex,_tmpCoverArt,_tmpAlbumCount,_tmpCloseness)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun `get`(id: String): Artist? {
    // LIKE, unlike =, treats % and _ in id as wildcards and, in SQLite's default setup, ignores
    // ASCII case. An id of "a%" would match any id starting with a or A.
    val _sql: String = "SELECT * FROM artists WHERE id LIKE ?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfCoverArt: Int = getColumnIndexOrThrow(_stmt, "coverArt")
        val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
        val _columnIndexOfCloseness: Int = getColumnIndexOrThrow(_stmt, "closeness")
        val _result: Artist?
        if (_stmt.step()) {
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
          _result =
              Artist(_tmpId,_tmpServerId,_tmpName,_tmpIndex,_tmpCoverArt,_tmpAlbumCount,_tmpCloseness)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchArtists(query: String, limit: Int): List<Artist> {
    // The pattern is a case-folded substring test. For example, query "bea" becomes '%bea%' and
    // matches the name "The Beatles". Rows with a NULL name never match, an empty query matches
    // every non-null name, and % or _ in query act as wildcards.
    val _sql: String = "SELECT * FROM artists WHERE LOWER(name) LIKE '%' || LOWER(?) || '%' LIMIT ?"
    return performBlocking(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        // SQLite treats a negative LIMIT as no limit, and a limit of 0 returns an empty list.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfCoverArt: Int = getColumnIndexOrThrow(_stmt, "coverArt")
        val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
        val _columnIndexOfCloseness: Int = getColumnIndexOrThrow(_stmt, "closeness")
        val _result: MutableList<Artist> = mutableListOf()
        while (_stmt.step()) {
          val _item: Artist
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
          _item =
              Artist(_tmpId,_tmpServerId,_tmpName,_tmpIndex,_tmpCoverArt,_tmpAlbumCount,_tmpCloseness)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in a single write transaction, and it has no effect on an empty table.
   */
  public override fun clear(): Unit {
    val _sql: String = "DELETE FROM artists"
    return performBlocking(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun delete(id: String): Unit {
    // Because of LIKE, this can delete several rows: every serverId sharing the id, and ids that
    // match as a pattern or differ only in ASCII case.
    val _sql: String = "DELETE FROM artists WHERE id LIKE ?"
    return performBlocking(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The empty list means these queries depend on no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
