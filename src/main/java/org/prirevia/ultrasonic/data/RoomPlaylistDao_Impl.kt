/*
 * Runs the room-playlist queries through Room, blocking the calling thread. Reads go through
 * performBlocking as read-only without a transaction, and writes run inside one. Each prepared
 * statement is closed in a finally block even when binding or stepping throws. The count and write
 * helpers bind their string arguments to the placeholders in order, and writes report how many
 * rows they changed.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import org.prirevia.ultrasonic.domain.RoomPlaylist

/**
 * Implements RoomPlaylistDao over the room_playlists table. A row is keyed by roomId and
 * playlistId; its (roomId, serverId) must name an existing room, and deleting the room deletes
 * the row.
 */
public class RoomPlaylistDao_Impl(
  __db: RoomDatabase,
) : RoomPlaylistDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomPlaylist: EntityInsertAdapter<RoomPlaylist>
  init {
    this.__db = __db
    // Built once for each DAO; the adapter binds a RoomPlaylist to the five placeholders in the
    // order the column list names them.
    this.__insertAdapterOfRoomPlaylist = object : EntityInsertAdapter<RoomPlaylist>() {
      // OR REPLACE rewrites the whole row when the same playlist is added to the room again.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `room_playlists` (`roomId`,`playlistId`,`addedDate`,`serverId`,`displayOrder`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomPlaylist) {
        statement.bindText(1, entity.roomId)
        statement.bindText(2, entity.playlistId)
        statement.bindLong(3, entity.addedDate)
        // serverId and displayOrder are Ints widened to Long here and narrowed back with toInt()
        // when read.
        statement.bindLong(4, entity.serverId.toLong())
        statement.bindLong(5, entity.displayOrder.toLong())
      }
    }
  }

  public override fun getRoomPlaylistsForRoom(roomId: String): List<RoomPlaylist> {
    // Rows with equal displayOrder come out oldest first: orders 0, 0, 1 with addedDate 200, 100,
    // 50 read back as 100, 200, 50.
    val _sql: String = "SELECT * FROM room_playlists WHERE roomId = ? ORDER BY displayOrder, addedDate"
    return performBlocking(this.__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          _stmt.bindText(1, roomId)
          // Positions are looked up by name because SELECT * leaves the column order to the table;
          // a missing column throws.
          val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
          val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
          val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
          val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
          val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
          val _result: MutableList<RoomPlaylist> = mutableListOf<RoomPlaylist>()
          while (_stmt.step()) {
            val _item = RoomPlaylist(
              _stmt.getText(_columnIndexOfRoomId),
              _stmt.getText(_columnIndexOfPlaylistId),
              _stmt.getLong(_columnIndexOfAddedDate),
              _stmt.getLong(_columnIndexOfServerId).toInt(),
              _stmt.getLong(_columnIndexOfDisplayOrder).toInt()
            )
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun getPlaylistIdsForRoom(roomId: String): List<String> {
    val _sql: String = "SELECT playlistId FROM room_playlists WHERE roomId = ? ORDER BY displayOrder, addedDate"
    return performBlocking(this.__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          _stmt.bindText(1, roomId)
          val _result: MutableList<String> = mutableListOf<String>()
          while (_stmt.step()) {
            // Index 0 is the one selected column, playlistId.
            _result.add(_stmt.getText(0))
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun getPlaylistCountForRoom(roomId: String): Int =
      countRows("SELECT COUNT(*) FROM room_playlists WHERE roomId = ?", roomId)

  public override fun countPlaylistsInRoom(roomId: String): Int = getPlaylistCountForRoom(roomId)

  /**
   * Yields the row count for the pair, 0 when the room does not hold the playlist.
   */
  public override fun isPlaylistInRoom(roomId: String, playlistId: String): Int =
      countRows("SELECT COUNT(*) FROM room_playlists WHERE roomId = ? AND playlistId = ?", roomId, playlistId)

  public override fun insert(roomPlaylist: RoomPlaylist) {
    // Runs the insert in a write transaction; a row with the same key is replaced.
    performBlocking(this.__db, false, true) { _connection ->
        this@RoomPlaylistDao_Impl.__insertAdapterOfRoomPlaylist.insert(_connection, roomPlaylist)
    }
  }

  public override fun delete(roomId: String, playlistId: String): Int =
      change("DELETE FROM room_playlists WHERE roomId = ? AND playlistId = ?", roomId, playlistId)

  public override fun deleteForRoom(roomId: String) {
    change("DELETE FROM room_playlists WHERE roomId = ?", roomId)
  }

  public override fun updateDisplayOrder(roomId: String, playlistId: String, newOrder: Int): Int {
    val _sql: String = "UPDATE room_playlists SET displayOrder = ? WHERE roomId = ? AND playlistId = ?"
    return performBlocking(this.__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          _stmt.bindLong(1, newOrder.toLong())
          _stmt.bindText(2, roomId)
          _stmt.bindText(3, playlistId)
          _stmt.step()
          // 0 when the room does not hold that playlist, so callers can tell a missed update from
          // one that took effect.
          getTotalChangedRows(_connection)
        } finally {
          _stmt.close()
        }
    }
  }

  public override fun deleteAll() {
    change("DELETE FROM room_playlists")
  }

  /**
   * Runs a COUNT(*) query whose placeholders take [args] in order.
   */
  private fun countRows(_sql: String, vararg args: String): Int =
      performBlocking(this.__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Placeholders are 1-based: isPlaylistInRoom("r1", "p1") binds r1 to the first ? and p1
          // to the second.
          args.forEachIndexed { i, arg -> _stmt.bindText(i + 1, arg) }
          // Yields 0 if step finds no row.
          if (_stmt.step()) _stmt.getLong(0).toInt() else 0
        } finally {
          _stmt.close()
        }
      }

  /**
   * Runs a write whose placeholders take [args] in order and returns the changed row count.
   */
  private fun change(_sql: String, vararg args: String): Int =
      performBlocking(this.__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          args.forEachIndexed { i, arg -> _stmt.bindText(i + 1, arg) }
          _stmt.step()
          // The changed-row count is kept per connection, so it is read here, after step and
          // before the block hands the connection back.
          getTotalChangedRows(_connection)
        } finally {
          _stmt.close()
        }
      }

  public companion object {
    /**
     * No type converters are needed: every column is text or integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
