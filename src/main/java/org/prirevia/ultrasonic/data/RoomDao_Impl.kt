/*
 * Stores Room records in the SQLite `rooms` table and rebuilds them from its rows, mapping eleven
 * properties to columns in one fixed order. Inserts, updates and upserts go through adapters built
 * once in init; their update and delete statements match a row by id and serverId together. Each
 * query prepares a statement, binds any argument, resolves column indexes by name, steps the rows
 * into Room objects and closes the statement in finally. Every method runs through performBlocking
 * on the one RoomDatabase, reads read-only and outside a transaction, writes inside one. The
 * hand-written statements filter by id alone.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import org.prirevia.ultrasonic.domain.Room
import kotlin.reflect.KClass

/**
 * Holds no row data of its own; every call goes through the RoomDatabase passed in, so each
 * instance built on the same database reads and changes the same rows.
 */
class RoomDao_Impl(
  private val __db: RoomDatabase,
) : RoomDao {
  /**
   * Used by insert; with INSERT OR REPLACE, a row that would break a uniqueness or primary key
   * constraint makes SQLite delete the conflicting row and insert the new one instead of failing.
   */
  private val insertAdapter: EntityInsertAdapter<Room>

  /**
   * INSERT OR IGNORE variant: a new row that would break a uniqueness constraint is skipped
   * without an error, and the existing row keeps all its old values.
   */
  private val insertAdapterIgnore: EntityInsertAdapter<Room>

  /**
   * Deletes the row matched by the entity's id and serverId; none of the passed Room's other
   * properties are read.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<Room>

  /**
   * Rewrites every column of the row matched by the entity's id and serverId; with UPDATE OR
   * ABORT, a constraint violation stops the statement with an error and leaves the row unchanged.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<Room>

  /**
   * Pairs a plain INSERT with a plain UPDATE: Room's upsert tries the insert first and, when it
   * fails on a unique constraint, runs the update for the same entity.
   */
  private val upsertAdapter: EntityUpsertAdapter<Room>

  init {
    this.insertAdapter = object : EntityInsertAdapter<Room>() {
      // Eleven placeholders in the listed column order; bind must fill positions 1 to 11 in
      // exactly that order, so adding or moving a column means editing both this string and bind.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `rooms` (`id`,`serverId`,`name`,`description`,`created`,`albumCount`,`playlistCount`,`starred`,`starredOrder`,`groupHeader`,`groupOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // The nullable properties (name, description, created, albumCount, groupHeader) are checked
      // and bound as SQL NULL when absent, since bindText and bindLong take non-null values; the
      // rest are bound directly.
      protected override fun bind(statement: SQLiteStatement, entity: Room) {
        statement.bindText(1, entity.id)
        // Int values are bound with bindLong, the statement's 64-bit integer setter; the query
        // methods narrow them back with toInt.
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }

        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDescription)
        }

        // created is already a Long, so it is bound without conversion; a null created becomes SQL
        // NULL and reads back as null.
        val _tmpCreated: Long? = entity.created
        if (_tmpCreated == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreated)
        }

        val _tmpAlbumCount: Int? = entity.albumCount
        if (_tmpAlbumCount == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpAlbumCount.toLong())
        }

        statement.bindLong(7, entity.playlistCount.toLong())
        // starred is stored as the integer 1 or 0; the query methods treat any nonzero value as
        // true, so true is written as 1 and read back as true.
        val _tmp: Int = if (entity.starred) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.starredOrder.toLong())
        val _tmpGroupHeader: String? = entity.groupHeader
        if (_tmpGroupHeader == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpGroupHeader)
        }

        // groupOrder is never null, unlike groupHeader, so a Room without a group still writes a
        // number into this column.
        statement.bindLong(11, entity.groupOrder.toLong())
      }
    }
    this.insertAdapterIgnore = object : EntityInsertAdapter<Room>() {
      // Same columns and the same bind order as insertAdapter; only the conflict clause differs.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `rooms` (`id`,`serverId`,`name`,`description`,`created`,`albumCount`,`playlistCount`,`starred`,`starredOrder`,`groupHeader`,`groupOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Room) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }

        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDescription)
        }

        val _tmpCreated: Long? = entity.created
        if (_tmpCreated == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreated)
        }

        val _tmpAlbumCount: Int? = entity.albumCount
        if (_tmpAlbumCount == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpAlbumCount.toLong())
        }

        statement.bindLong(7, entity.playlistCount.toLong())
        val _tmp: Int = if (entity.starred) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.starredOrder.toLong())
        val _tmpGroupHeader: String? = entity.groupHeader
        if (_tmpGroupHeader == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpGroupHeader)
        }

        statement.bindLong(11, entity.groupOrder.toLong())
      }
    }
    this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<Room>() {
      // Two placeholders, filled below from the entity's id and serverId in that order.
      protected override fun createQuery(): String = "DELETE FROM `rooms` WHERE `id` = ? AND `serverId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Room) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
      }
    }
    this.updateAdapter = object : EntityDeleteOrUpdateAdapter<Room>() {
      // Positions 1 to 11 take the new values and 12 and 13 the WHERE keys. Both sets come from
      // the same entity, so the key columns are rewritten with the values they already hold, and
      // this statement cannot move a Room to a different id or serverId.
      protected override fun createQuery(): String = "UPDATE OR ABORT `rooms` SET `id` = ?,`serverId` = ?,`name` = ?,`description` = ?,`created` = ?,`albumCount` = ?,`playlistCount` = ?,`starred` = ?,`starredOrder` = ?,`groupHeader` = ?,`groupOrder` = ? WHERE `id` = ? AND `serverId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Room) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }

        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDescription)
        }

        val _tmpCreated: Long? = entity.created
        if (_tmpCreated == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreated)
        }

        val _tmpAlbumCount: Int? = entity.albumCount
        if (_tmpAlbumCount == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpAlbumCount.toLong())
        }

        statement.bindLong(7, entity.playlistCount.toLong())
        val _tmp: Int = if (entity.starred) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.starredOrder.toLong())
        val _tmpGroupHeader: String? = entity.groupHeader
        if (_tmpGroupHeader == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpGroupHeader)
        }

        statement.bindLong(11, entity.groupOrder.toLong())
        // The WHERE keys repeat positions 1 and 2. For example, a Room with id "a" and serverId 3
        // updates only the row where id = 'a' and serverId = 3, and changes nothing if no such row
        // exists.
        statement.bindText(12, entity.id)
        statement.bindLong(13, entity.serverId.toLong())
      }
    }
    // Insert half of the upsert: a plain INSERT with no conflict clause, so a clash raises a
    // constraint error, which the upsert adapter answers by running the update half below.
    this.upsertAdapter = EntityUpsertAdapter<Room>(object : EntityInsertAdapter<Room>() {
      protected override fun createQuery(): String = "INSERT INTO `rooms` (`id`,`serverId`,`name`,`description`,`created`,`albumCount`,`playlistCount`,`starred`,`starredOrder`,`groupHeader`,`groupOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Room) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }

        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDescription)
        }

        val _tmpCreated: Long? = entity.created
        if (_tmpCreated == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreated)
        }

        val _tmpAlbumCount: Int? = entity.albumCount
        if (_tmpAlbumCount == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpAlbumCount.toLong())
        }

        statement.bindLong(7, entity.playlistCount.toLong())
        val _tmp: Int = if (entity.starred) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.starredOrder.toLong())
        val _tmpGroupHeader: String? = entity.groupHeader
        if (_tmpGroupHeader == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpGroupHeader)
        }

        statement.bindLong(11, entity.groupOrder.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<Room>() {
      // Update half of the upsert; it has no OR ABORT clause, but SQLite's default conflict
      // behaviour is ABORT, so it acts the same as updateAdapter.
      protected override fun createQuery(): String = "UPDATE `rooms` SET `id` = ?,`serverId` = ?,`name` = ?,`description` = ?,`created` = ?,`albumCount` = ?,`playlistCount` = ?,`starred` = ?,`starredOrder` = ?,`groupHeader` = ?,`groupOrder` = ? WHERE `id` = ? AND `serverId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Room) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpName)
        }

        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDescription)
        }

        val _tmpCreated: Long? = entity.created
        if (_tmpCreated == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpCreated)
        }

        val _tmpAlbumCount: Int? = entity.albumCount
        if (_tmpAlbumCount == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpAlbumCount.toLong())
        }

        statement.bindLong(7, entity.playlistCount.toLong())
        val _tmp: Int = if (entity.starred) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindLong(9, entity.starredOrder.toLong())
        val _tmpGroupHeader: String? = entity.groupHeader
        if (_tmpGroupHeader == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpGroupHeader)
        }

        statement.bindLong(11, entity.groupOrder.toLong())
        statement.bindText(12, entity.id)
        statement.bindLong(13, entity.serverId.toLong())
      }
    })
  }

  /**
   * Runs in a write transaction (read-only false, transaction true) and returns the SQLite rowid
   * of the inserted row; when the REPLACE clause removes a colliding row, the returned rowid
   * belongs to the new row.
   */
  public override fun insert(obj: Room): Long = performBlocking(__db, false, true) { _connection ->
    insertAdapter.insertAndReturnId(_connection, obj)
  }

  /**
   * Delegates to updateAdapter inside a write transaction; handle's count of changed rows is not
   * passed back, so a call that matches no row finishes without any sign.
   */
  public override fun update(obj: Room) {
    performBlocking(__db, false, true) { _connection ->
      updateAdapter.handle(_connection, obj)
    }
  }

  public override fun get(): List<Room> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM rooms"
    // Read path used by every query below: read-only, no transaction, one statement prepared per
    // call and closed in finally.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Indexes are looked up by column name once, before stepping, so the mapping does not depend
      // on the column order that SELECT * returns; a missing column throws here before any row is
      // read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
      val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
      val _columnIndexOfPlaylistCount: Int = getColumnIndexOrThrow(_stmt, "playlistCount")
      val _columnIndexOfStarred: Int = getColumnIndexOrThrow(_stmt, "starred")
      val _columnIndexOfStarredOrder: Int = getColumnIndexOrThrow(_stmt, "starredOrder")
      val _columnIndexOfGroupHeader: Int = getColumnIndexOrThrow(_stmt, "groupHeader")
      val _columnIndexOfGroupOrder: Int = getColumnIndexOrThrow(_stmt, "groupOrder")
      // Starts empty, so a table with no rows yields an empty list rather than null.
      val _result: MutableList<Room> = mutableListOf()
      // step returns true while another row is available and false once the result set is
      // exhausted.
      while (_stmt.step()) {
        val _item: Room
        val _tmpId: String
        // id is read without a null check because the Room constructor takes it as a non-null
        // String.
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpServerId: Int
        // toInt keeps the low 32 bits of the stored 64-bit value; the adapters and count updates
        // in this class bind only Int values, so those values come back unchanged.
        _tmpServerId = _stmt.getLong(_columnIndexOfServerId).toInt()
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.getText(_columnIndexOfName)
        }
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpCreated: Long?
        if (_stmt.isNull(_columnIndexOfCreated)) {
          _tmpCreated = null
        } else {
          _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
        }
        val _tmpAlbumCount: Int?
        if (_stmt.isNull(_columnIndexOfAlbumCount)) {
          _tmpAlbumCount = null
        } else {
          _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
        }
        val _tmpPlaylistCount: Int
        _tmpPlaylistCount = _stmt.getLong(_columnIndexOfPlaylistCount).toInt()
        val _tmpStarred: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfStarred).toInt()
        // Any nonzero stored value counts as starred: 1 or 2 both give true, and only 0 gives
        // false.
        _tmpStarred = _tmp != 0
        val _tmpStarredOrder: Int
        _tmpStarredOrder = _stmt.getLong(_columnIndexOfStarredOrder).toInt()
        val _tmpGroupHeader: String?
        if (_stmt.isNull(_columnIndexOfGroupHeader)) {
          _tmpGroupHeader = null
        } else {
          _tmpGroupHeader = _stmt.getText(_columnIndexOfGroupHeader)
        }
        val _tmpGroupOrder: Int
        _tmpGroupOrder = _stmt.getLong(_columnIndexOfGroupOrder).toInt()
        // Arguments are positional and must follow the Room constructor's parameter order, which
        // here matches the adapters' column order.
        _item = Room(_tmpId,_tmpServerId,_tmpName,_tmpDescription,_tmpCreated,_tmpAlbumCount,_tmpPlaylistCount,_tmpStarred,_tmpStarredOrder,_tmpGroupHeader,_tmpGroupOrder)
        _result.add(_item)
      }
      // Becomes the value of the performBlocking block; the finally below still closes the
      // statement before the list is returned.
      _result
    } finally {
      // Closing in finally frees the prepared statement even when getColumnIndexOrThrow or a
      // column read throws.
      _stmt.close()
    }
  }

  /**
   * Filters by id only. If rows with different serverId values share this id, the first row SQLite
   * steps to is returned and the rest are ignored; no match gives null.
   */
  public override fun get(roomId: String): Room? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM rooms WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Statement parameters are 1-based, so the single placeholder is index 1.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, roomId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
      val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
      val _columnIndexOfPlaylistCount: Int = getColumnIndexOrThrow(_stmt, "playlistCount")
      val _columnIndexOfStarred: Int = getColumnIndexOrThrow(_stmt, "starred")
      val _columnIndexOfStarredOrder: Int = getColumnIndexOrThrow(_stmt, "starredOrder")
      val _columnIndexOfGroupHeader: Int = getColumnIndexOrThrow(_stmt, "groupHeader")
      val _columnIndexOfGroupOrder: Int = getColumnIndexOrThrow(_stmt, "groupOrder")
      // Only one step is taken, so at most one row is mapped.
      val _result: Room?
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
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpCreated: Long?
        if (_stmt.isNull(_columnIndexOfCreated)) {
          _tmpCreated = null
        } else {
          _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
        }
        val _tmpAlbumCount: Int?
        if (_stmt.isNull(_columnIndexOfAlbumCount)) {
          _tmpAlbumCount = null
        } else {
          _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
        }
        val _tmpPlaylistCount: Int
        _tmpPlaylistCount = _stmt.getLong(_columnIndexOfPlaylistCount).toInt()
        val _tmpStarred: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfStarred).toInt()
        _tmpStarred = _tmp != 0
        val _tmpStarredOrder: Int
        _tmpStarredOrder = _stmt.getLong(_columnIndexOfStarredOrder).toInt()
        val _tmpGroupHeader: String?
        if (_stmt.isNull(_columnIndexOfGroupHeader)) {
          _tmpGroupHeader = null
        } else {
          _tmpGroupHeader = _stmt.getText(_columnIndexOfGroupHeader)
        }
        val _tmpGroupOrder: Int
        _tmpGroupOrder = _stmt.getLong(_columnIndexOfGroupOrder).toInt()
        _result = Room(_tmpId,_tmpServerId,_tmpName,_tmpDescription,_tmpCreated,_tmpAlbumCount,_tmpPlaylistCount,_tmpStarred,_tmpStarredOrder,_tmpGroupHeader,_tmpGroupOrder)
      } else {
        // No row has this id.
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun getOrderedByStarred(): List<Room> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM rooms ORDER BY starred DESC, starredOrder ASC, name ASC"
    // Starred rows (1) come before unstarred rows (0), then starredOrder ascending, then name
    // ascending, with NULL names first because SQLite sorts NULL lowest. For example, A (starred,
    // order 2), B (not starred) and C (starred, order 1) come back as C, A, B.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
      val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
      val _columnIndexOfPlaylistCount: Int = getColumnIndexOrThrow(_stmt, "playlistCount")
      val _columnIndexOfStarred: Int = getColumnIndexOrThrow(_stmt, "starred")
      val _columnIndexOfStarredOrder: Int = getColumnIndexOrThrow(_stmt, "starredOrder")
      val _columnIndexOfGroupHeader: Int = getColumnIndexOrThrow(_stmt, "groupHeader")
      val _columnIndexOfGroupOrder: Int = getColumnIndexOrThrow(_stmt, "groupOrder")
      val _result: MutableList<Room> = mutableListOf()
      while (_stmt.step()) {
        val _item: Room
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
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpCreated: Long?
        if (_stmt.isNull(_columnIndexOfCreated)) {
          _tmpCreated = null
        } else {
          _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
        }
        val _tmpAlbumCount: Int?
        if (_stmt.isNull(_columnIndexOfAlbumCount)) {
          _tmpAlbumCount = null
        } else {
          _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
        }
        val _tmpPlaylistCount: Int
        _tmpPlaylistCount = _stmt.getLong(_columnIndexOfPlaylistCount).toInt()
        val _tmpStarred: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfStarred).toInt()
        _tmpStarred = _tmp != 0
        val _tmpStarredOrder: Int
        _tmpStarredOrder = _stmt.getLong(_columnIndexOfStarredOrder).toInt()
        val _tmpGroupHeader: String?
        if (_stmt.isNull(_columnIndexOfGroupHeader)) {
          _tmpGroupHeader = null
        } else {
          _tmpGroupHeader = _stmt.getText(_columnIndexOfGroupHeader)
        }
        val _tmpGroupOrder: Int
        _tmpGroupOrder = _stmt.getLong(_columnIndexOfGroupOrder).toInt()
        _item = Room(_tmpId,_tmpServerId,_tmpName,_tmpDescription,_tmpCreated,_tmpAlbumCount,_tmpPlaylistCount,_tmpStarred,_tmpStarredOrder,_tmpGroupHeader,_tmpGroupOrder)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs the same SQL and mapping as get(roomId), so both return the same row for the same id.
   */
  public override fun getById(roomId: String): Room? = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM rooms WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, roomId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
      val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
      val _columnIndexOfPlaylistCount: Int = getColumnIndexOrThrow(_stmt, "playlistCount")
      val _columnIndexOfStarred: Int = getColumnIndexOrThrow(_stmt, "starred")
      val _columnIndexOfStarredOrder: Int = getColumnIndexOrThrow(_stmt, "starredOrder")
      val _columnIndexOfGroupHeader: Int = getColumnIndexOrThrow(_stmt, "groupHeader")
      val _columnIndexOfGroupOrder: Int = getColumnIndexOrThrow(_stmt, "groupOrder")
      val _result: Room?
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
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpCreated: Long?
        if (_stmt.isNull(_columnIndexOfCreated)) {
          _tmpCreated = null
        } else {
          _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
        }
        val _tmpAlbumCount: Int?
        if (_stmt.isNull(_columnIndexOfAlbumCount)) {
          _tmpAlbumCount = null
        } else {
          _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
        }
        val _tmpPlaylistCount: Int
        _tmpPlaylistCount = _stmt.getLong(_columnIndexOfPlaylistCount).toInt()
        val _tmpStarred: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfStarred).toInt()
        _tmpStarred = _tmp != 0
        val _tmpStarredOrder: Int
        _tmpStarredOrder = _stmt.getLong(_columnIndexOfStarredOrder).toInt()
        val _tmpGroupHeader: String?
        if (_stmt.isNull(_columnIndexOfGroupHeader)) {
          _tmpGroupHeader = null
        } else {
          _tmpGroupHeader = _stmt.getText(_columnIndexOfGroupHeader)
        }
        val _tmpGroupOrder: Int
        _tmpGroupOrder = _stmt.getLong(_columnIndexOfGroupOrder).toInt()
        _result = Room(_tmpId,_tmpServerId,_tmpName,_tmpDescription,_tmpCreated,_tmpAlbumCount,_tmpPlaylistCount,_tmpStarred,_tmpStarredOrder,_tmpGroupHeader,_tmpGroupOrder)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns rooms whose groupHeader equals the argument, sorted by groupOrder and then name.
   * Because `= ?` never matches NULL, ungrouped rooms never appear here; getUngroupedRooms returns
   * them.
   */
  public override fun getRoomsByGroup(groupHeader: String): List<Room> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM rooms WHERE groupHeader = ? ORDER BY groupOrder ASC, name ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The header is bound as a parameter rather than placed into the SQL text, so quotes or
      // other SQL characters in it are matched literally.
      _stmt.bindText(_argIndex, groupHeader)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
      val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
      val _columnIndexOfPlaylistCount: Int = getColumnIndexOrThrow(_stmt, "playlistCount")
      val _columnIndexOfStarred: Int = getColumnIndexOrThrow(_stmt, "starred")
      val _columnIndexOfStarredOrder: Int = getColumnIndexOrThrow(_stmt, "starredOrder")
      val _columnIndexOfGroupHeader: Int = getColumnIndexOrThrow(_stmt, "groupHeader")
      val _columnIndexOfGroupOrder: Int = getColumnIndexOrThrow(_stmt, "groupOrder")
      val _result: MutableList<Room> = mutableListOf()
      while (_stmt.step()) {
        val _item: Room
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
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpCreated: Long?
        if (_stmt.isNull(_columnIndexOfCreated)) {
          _tmpCreated = null
        } else {
          _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
        }
        val _tmpAlbumCount: Int?
        if (_stmt.isNull(_columnIndexOfAlbumCount)) {
          _tmpAlbumCount = null
        } else {
          _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
        }
        val _tmpPlaylistCount: Int
        _tmpPlaylistCount = _stmt.getLong(_columnIndexOfPlaylistCount).toInt()
        val _tmpStarred: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfStarred).toInt()
        _tmpStarred = _tmp != 0
        val _tmpStarredOrder: Int
        _tmpStarredOrder = _stmt.getLong(_columnIndexOfStarredOrder).toInt()
        val _tmpGroupHeader: String?
        if (_stmt.isNull(_columnIndexOfGroupHeader)) {
          _tmpGroupHeader = null
        } else {
          _tmpGroupHeader = _stmt.getText(_columnIndexOfGroupHeader)
        }
        val _tmpGroupOrder: Int
        _tmpGroupOrder = _stmt.getLong(_columnIndexOfGroupOrder).toInt()
        _item = Room(_tmpId,_tmpServerId,_tmpName,_tmpDescription,_tmpCreated,_tmpAlbumCount,_tmpPlaylistCount,_tmpStarred,_tmpStarredOrder,_tmpGroupHeader,_tmpGroupOrder)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Counterpart of getRoomsByGroup for rows whose groupHeader is NULL, sorted by name only; an
   * empty-string header is not NULL, so those rows are not included.
   */
  public override fun getUngroupedRooms(): List<Room> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM rooms WHERE groupHeader IS NULL ORDER BY name ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
      val _columnIndexOfAlbumCount: Int = getColumnIndexOrThrow(_stmt, "albumCount")
      val _columnIndexOfPlaylistCount: Int = getColumnIndexOrThrow(_stmt, "playlistCount")
      val _columnIndexOfStarred: Int = getColumnIndexOrThrow(_stmt, "starred")
      val _columnIndexOfStarredOrder: Int = getColumnIndexOrThrow(_stmt, "starredOrder")
      val _columnIndexOfGroupHeader: Int = getColumnIndexOrThrow(_stmt, "groupHeader")
      val _columnIndexOfGroupOrder: Int = getColumnIndexOrThrow(_stmt, "groupOrder")
      val _result: MutableList<Room> = mutableListOf()
      while (_stmt.step()) {
        val _item: Room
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
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpCreated: Long?
        if (_stmt.isNull(_columnIndexOfCreated)) {
          _tmpCreated = null
        } else {
          _tmpCreated = _stmt.getLong(_columnIndexOfCreated)
        }
        val _tmpAlbumCount: Int?
        if (_stmt.isNull(_columnIndexOfAlbumCount)) {
          _tmpAlbumCount = null
        } else {
          _tmpAlbumCount = _stmt.getLong(_columnIndexOfAlbumCount).toInt()
        }
        val _tmpPlaylistCount: Int
        _tmpPlaylistCount = _stmt.getLong(_columnIndexOfPlaylistCount).toInt()
        val _tmpStarred: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfStarred).toInt()
        _tmpStarred = _tmp != 0
        val _tmpStarredOrder: Int
        _tmpStarredOrder = _stmt.getLong(_columnIndexOfStarredOrder).toInt()
        val _tmpGroupHeader: String?
        if (_stmt.isNull(_columnIndexOfGroupHeader)) {
          _tmpGroupHeader = null
        } else {
          _tmpGroupHeader = _stmt.getText(_columnIndexOfGroupHeader)
        }
        val _tmpGroupOrder: Int
        _tmpGroupOrder = _stmt.getLong(_columnIndexOfGroupOrder).toInt()
        _item = Room(_tmpId,_tmpServerId,_tmpName,_tmpDescription,_tmpCreated,_tmpAlbumCount,_tmpPlaylistCount,_tmpStarred,_tmpStarredOrder,_tmpGroupHeader,_tmpGroupOrder)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row with this id whatever its serverId, whereas deleteAdapter also matches on
   * serverId; an unknown id deletes nothing and raises no error.
   */
  public override fun delete(id: String) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM rooms WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // One step completes the DELETE; there is no result row to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets albumCount on every row with this id inside a write transaction; the other columns keep
   * their values, and an unknown id changes nothing.
   */
  public override fun updateAlbumCount(roomId: String, albumCount: Int) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE rooms SET albumCount = ? WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, albumCount.toLong())
        // The SQL names the value first and the id second, so the count is bound at 1 and the id
        // at 2; swapping them would compare id against the number.
        _argIndex = 2
        _stmt.bindText(_argIndex, roomId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same pattern as updateAlbumCount for playlistCount: the value is bound at position 1, the id
   * at 2, and every row with this id is updated.
   */
  public override fun updatePlaylistCount(roomId: String, playlistCount: Int) {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "UPDATE rooms SET playlistCount = ? WHERE id = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, playlistCount.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, roomId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the rooms table in one write transaction; this statement touches no other table.
   */
  public override fun deleteAll() {
    performBlocking(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM rooms"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE without WHERE needs only this single step to remove all rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every Room property maps directly to TEXT or INTEGER (Boolean as 0 or 1), so
     * no type converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
