/*
 * Keeps a link table, room_albums, that ties albums to rooms per server, and carries out the
 * RoomAlbumDao operations as raw SQLite statements run through Room's performBlocking on the
 * database passed to the constructor. Each query method prepares its statement, binds its
 * arguments by position, steps through the rows, maps each row into a RoomAlbum, an Album, a
 * String or a count, and closes the statement in a finally block. Writes run with a writable
 * connection inside a transaction, and reads use a read-only connection without one. The two
 * album-returning queries join room_albums to the albums table and read every Album column by
 * name.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import java.util.Date
import kotlin.reflect.KClass
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.RoomAlbum

/**
 * Every public method blocks the calling thread until its database work is done, so callers have
 * to keep these calls off any thread that must not wait on disk I/O.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "SUSPICIOUS_VARIABLE_REFERENCE_IN_TYPE_ASSIGNMENT")
public class RoomAlbumDao_Impl(
  __db: RoomDatabase,
) : RoomAlbumDao {
  /**
   * Every method hands this database to performBlocking, which supplies the connection for that
   * method's statements.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfRoomAlbum: EntityInsertAdapter<RoomAlbum>

  private val __insertAdapterOfRoomAlbum_1: EntityInsertAdapter<RoomAlbum>

  private val __deleteAdapterOfRoomAlbum: EntityDeleteOrUpdateAdapter<RoomAlbum>

  private val __updateAdapterOfRoomAlbum: EntityDeleteOrUpdateAdapter<RoomAlbum>

  private val __upsertAdapterOfRoomAlbum: EntityUpsertAdapter<RoomAlbum>

  /**
   * The only use of this instance is to turn the nullable created column of albums rows into a
   * Date? while building Album objects.
   */
  private val __converters: Converters = Converters()
  init {
    this.__db = __db
    // This is the adapter insert() uses. With OR REPLACE, a row that clashes with an existing row
    // on a unique key is deleted first and then inserted again with the new values, instead of the
    // insert failing.
    this.__insertAdapterOfRoomAlbum = object : EntityInsertAdapter<RoomAlbum>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `room_albums` (`roomId`,`serverId`,`albumId`,`addedDate`,`displayOrder`) VALUES (?,?,?,?,?)"

      // Placeholders are filled in the column order of the INSERT text: roomId, serverId, albumId,
      // addedDate, then displayOrder. serverId and displayOrder are Ints and are widened to Long,
      // because SQLite binds integers as 64-bit values.
      protected override fun bind(statement: SQLiteStatement, entity: RoomAlbum) {
        statement.bindText(1, entity.roomId)
        statement.bindLong(2, entity.serverId.toLong())
        statement.bindText(3, entity.albumId)
        statement.bindLong(4, entity.addedDate)
        statement.bindLong(5, entity.displayOrder.toLong())
      }
    }
    this.__insertAdapterOfRoomAlbum_1 = object : EntityInsertAdapter<RoomAlbum>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `room_albums` (`roomId`,`serverId`,`albumId`,`addedDate`,`displayOrder`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomAlbum) {
        statement.bindText(1, entity.roomId)
        statement.bindLong(2, entity.serverId.toLong())
        statement.bindText(3, entity.albumId)
        statement.bindLong(4, entity.addedDate)
        statement.bindLong(5, entity.displayOrder.toLong())
      }
    }
    this.__deleteAdapterOfRoomAlbum = object : EntityDeleteOrUpdateAdapter<RoomAlbum>() {
      protected override fun createQuery(): String = "DELETE FROM `room_albums` WHERE `roomId` = ? AND `serverId` = ? AND `albumId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomAlbum) {
        statement.bindText(1, entity.roomId)
        statement.bindLong(2, entity.serverId.toLong())
        statement.bindText(3, entity.albumId)
      }
    }
    this.__updateAdapterOfRoomAlbum = object : EntityDeleteOrUpdateAdapter<RoomAlbum>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `room_albums` SET `roomId` = ?,`serverId` = ?,`albumId` = ?,`addedDate` = ?,`displayOrder` = ? WHERE `roomId` = ? AND `serverId` = ? AND `albumId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomAlbum) {
        statement.bindText(1, entity.roomId)
        statement.bindLong(2, entity.serverId.toLong())
        statement.bindText(3, entity.albumId)
        statement.bindLong(4, entity.addedDate)
        statement.bindLong(5, entity.displayOrder.toLong())
        statement.bindText(6, entity.roomId)
        statement.bindLong(7, entity.serverId.toLong())
        statement.bindText(8, entity.albumId)
      }
    }
    this.__upsertAdapterOfRoomAlbum = EntityUpsertAdapter<RoomAlbum>(object : EntityInsertAdapter<RoomAlbum>() {
      protected override fun createQuery(): String = "INSERT INTO `room_albums` (`roomId`,`serverId`,`albumId`,`addedDate`,`displayOrder`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoomAlbum) {
        statement.bindText(1, entity.roomId)
        statement.bindLong(2, entity.serverId.toLong())
        statement.bindText(3, entity.albumId)
        statement.bindLong(4, entity.addedDate)
        statement.bindLong(5, entity.displayOrder.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<RoomAlbum>() {
      protected override fun createQuery(): String = "UPDATE `room_albums` SET `roomId` = ?,`serverId` = ?,`albumId` = ?,`addedDate` = ?,`displayOrder` = ? WHERE `roomId` = ? AND `serverId` = ? AND `albumId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RoomAlbum) {
        statement.bindText(1, entity.roomId)
        statement.bindLong(2, entity.serverId.toLong())
        statement.bindText(3, entity.albumId)
        statement.bindLong(4, entity.addedDate)
        statement.bindLong(5, entity.displayOrder.toLong())
        statement.bindText(6, entity.roomId)
        statement.bindLong(7, entity.serverId.toLong())
        statement.bindText(8, entity.albumId)
      }
    })
  }

  /**
   * Returns the rowid of the inserted row as reported by insertAndReturnId. Because the statement
   * uses OR REPLACE, inserting an entry that already exists replaces the old row and still returns
   * a rowid instead of failing.
   */
  public override fun insert(obj: RoomAlbum): Long {
    // The flags run this as a write (not read-only) inside a transaction, so a failure while
    // binding or stepping leaves no partial row behind.
    val _result: Long = performBlocking(this.__db, false, true) { _connection ->
        val _result_1: Long = this@RoomAlbumDao_Impl.__insertAdapterOfRoomAlbum.insertAndReturnId(_connection, obj)
        _result_1
    }
    return _result
  }

  /**
   * Returns every row of room_albums across all rooms and servers, in whatever order SQLite yields
   * them, because the query has no ORDER BY. An empty table gives an empty list.
   */
  public override fun get(): List<RoomAlbum> {
    val _sql: String = "SELECT * FROM room_albums"
    return performBlocking(this.__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Columns are looked up by name once, before any rows are read. If the result has no
          // such column the lookup throws, and the finally block still closes the statement.
          val _columnIndexOfRoomId: Int = getColumnIndexOrThrow(_stmt, "roomId")
          val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
          val _columnIndexOfAlbumId: Int = getColumnIndexOrThrow(_stmt, "albumId")
          val _columnIndexOfAddedDate: Int = getColumnIndexOrThrow(_stmt, "addedDate")
          val _columnIndexOfDisplayOrder: Int = getColumnIndexOrThrow(_stmt, "displayOrder")
          val _result: MutableList<RoomAlbum> = mutableListOf<RoomAlbum>()
          // step() returns false once the rows run out, so a query with no matches skips the loop
          // and returns the empty list.
          while (_stmt.step()) {
            val _item: RoomAlbum
            val _tmpRoomId: String
            _tmpRoomId = _stmt.getText(_columnIndexOfRoomId)
            val _tmpServerId: Int
            // The stored 64-bit value is narrowed with toInt(), which keeps only the low 32 bits.
            // For example 4294967297 would come back as 1.
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId).toInt()
            val _tmpAlbumId: String
            _tmpAlbumId = _stmt.getText(_columnIndexOfAlbumId)
            val _tmpAddedDate: Long
            _tmpAddedDate = _stmt.getLong(_columnIndexOfAddedDate)
            val _tmpDisplayOrder: Int
            _tmpDisplayOrder = _stmt.getLong(_columnIndexOfDisplayOrder).toInt()
            _item = RoomAlbum(_tmpRoomId,_tmpServerId,_tmpAlbumId,_tmpAddedDate,_tmpDisplayOrder)
            _result.add(_item)
          }
          _result
        } finally {
          // Closing in finally releases the prepared statement on both normal return and
          // exception, including the case where a missing column makes a lookup throw.
          _stmt.close()
        }
    }
  }

  /**
   * Returns the albumId of each link row for the room, from every server. The same albumId can
   * therefore appear more than once when it is linked under several serverIds.
   */
  public override fun getAlbumIdsForRoom(roomId: String): List<String> {
    val _sql: String = "SELECT albumId FROM room_albums WHERE roomId = ?"
    return performBlocking(this.__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, roomId)
          val _result: MutableList<String> = mutableListOf<String>()
          while (_stmt.step()) {
            val _item: String
            // Index 0 is the only column the SELECT produces, so no name lookup is needed.
            _item = _stmt.getText(0)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Returns the full Album rows linked to one room on one server. The join matches both id and
   * serverId, so only albums from that server are returned.
   */
  override fun getAlbumsForRoomAndServer(roomId: String, serverId: Int): List<Album> {
    // The sort order is displayOrder ascending, then newest addedDate first. Example: link rows
    // (order 0, added 100), (order 0, added 200) and (order 1, added 300) come back in the order
    // 200, 100, 300. Because of a.*, only albums columns reach the result, so names such as
    // serverId refer to the albums table.
    val _sql: String = "SELECT a.* FROM albums a INNER JOIN room_albums ra ON a.id = ra.albumId AND a.serverId = ra.serverId WHERE ra.roomId = ? AND ra.serverId = ? ORDER BY ra.displayOrder ASC, ra.addedDate DESC"
    return performBlocking(this.__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Arguments are bound by position in the order of the ? marks: roomId goes to 1 and
          // serverId goes to 2.
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, roomId)
          _argIndex = 2
          _stmt.bindLong(_argIndex, serverId.toLong())
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
          val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
          val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_stmt, "discNumber")
          val _columnIndexOfCoverArt: Int = getColumnIndexOrThrow(_stmt, "coverArt")
          val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
          val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
          val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
          val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
          val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
          val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
          val _columnIndexOfStarred: Int = getColumnIndexOrThrow(_stmt, "starred")
          val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
          val _columnIndexOfCloseness: Int = getColumnIndexOrThrow(_stmt, "closeness")
          val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "isDirectory")
          val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
          val _result: MutableList<Album> = mutableListOf<Album>()
          while (_stmt.step()) {
            val _item: Album
            val _tmpId: String
            _tmpId = _stmt.getText(_columnIndexOfId)
            val _tmpServerId: Int
            _tmpServerId = _stmt.getLong(_columnIndexOfServerId).toInt()
            // Each nullable column is checked with isNull before it is read, so a SQL NULL becomes
            // a Kotlin null rather than a text or number value.
            val _tmpParent: String?
            if (_stmt.isNull(_columnIndexOfParent)) {
              _tmpParent = null
            } else {
              _tmpParent = _stmt.getText(_columnIndexOfParent)
            }
            val _tmpAlbum: String?
            if (_stmt.isNull(_columnIndexOfAlbum)) {
              _tmpAlbum = null
            } else {
              _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
            }
            val _tmpTitle: String?
            if (_stmt.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            }
            val _tmpName: String?
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName)
            }
            val _tmpDiscNumber: Int?
            if (_stmt.isNull(_columnIndexOfDiscNumber)) {
              _tmpDiscNumber = null
            } else {
              _tmpDiscNumber = _stmt.getLong(_columnIndexOfDiscNumber).toInt()
            }
            val _tmpCoverArt: String?
            if (_stmt.isNull(_columnIndexOfCoverArt)) {
              _tmpCoverArt = null
            } else {
              _tmpCoverArt = _stmt.getText(_columnIndexOfCoverArt)
            }
            val _tmpSongCount: Long?
            if (_stmt.isNull(_columnIndexOfSongCount)) {
              _tmpSongCount = null
            } else {
              _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount)
            }
            val _tmp: Long?
            if (_stmt.isNull(_columnIndexOfCreated)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfCreated)
            }
            // The raw nullable Long taken from created is handed to the shared converter, and
            // whatever Date? it returns is stored in the Album.
            val _tmpCreated: Date?
            _tmpCreated = __converters.fromTimestamp(_tmp)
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
            val _tmpDuration: Int?
            if (_stmt.isNull(_columnIndexOfDuration)) {
              _tmpDuration = null
            } else {
              _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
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
            // starred, closeness, isDirectory and isVideo are read without a null check, unlike
            // the nullable columns. A boolean is true for any non-zero value, so a stored 2 also
            // gives true.
            val _tmpStarred: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfStarred).toInt()
            _tmpStarred = _tmp_1 != 0
            val _tmpPath: String?
            if (_stmt.isNull(_columnIndexOfPath)) {
              _tmpPath = null
            } else {
              _tmpPath = _stmt.getText(_columnIndexOfPath)
            }
            val _tmpCloseness: Int
            _tmpCloseness = _stmt.getLong(_columnIndexOfCloseness).toInt()
            // The constructor receives eighteen values in a fixed positional order, so a change to
            // Album's parameter list has to be made here and in getAlbumsForRoomFlexible in the
            // same way.
            _item = Album(_tmpId,_tmpServerId,_tmpParent,_tmpAlbum,_tmpTitle,_tmpName,_tmpDiscNumber,_tmpCoverArt,_tmpSongCount,_tmpCreated,_tmpArtist,_tmpArtistId,_tmpDuration,_tmpYear,_tmpGenre,_tmpStarred,_tmpPath,_tmpCloseness)
            val _tmpIsDirectory: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
            _tmpIsDirectory = _tmp_2 != 0
            // isDirectory and isVideo are not constructor parameters. They are assigned on the
            // Album after it is built, from the remaining two columns.
            _item.isDirectory = _tmpIsDirectory
            val _tmpIsVideo: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
            _tmpIsVideo = _tmp_3 != 0
            _item.isVideo = _tmpIsVideo
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Works like getAlbumsForRoomAndServer but takes no server. Links are matched to albums by id
   * alone, and the result has no defined order.
   */
  public override fun getAlbumsForRoomFlexible(roomId: String): List<Album> {
    // Because serverId is left out of the join, an album id that exists in albums for several
    // servers gives one result row for each albums row with that id, for every link that has it.
    val _sql: String = "SELECT a.* FROM albums a INNER JOIN room_albums ra ON a.id = ra.albumId WHERE ra.roomId = ?"
    return performBlocking(this.__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, roomId)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfServerId: Int = getColumnIndexOrThrow(_stmt, "serverId")
          val _columnIndexOfParent: Int = getColumnIndexOrThrow(_stmt, "parent")
          val _columnIndexOfAlbum: Int = getColumnIndexOrThrow(_stmt, "album")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_stmt, "discNumber")
          val _columnIndexOfCoverArt: Int = getColumnIndexOrThrow(_stmt, "coverArt")
          val _columnIndexOfSongCount: Int = getColumnIndexOrThrow(_stmt, "songCount")
          val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
          val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
          val _columnIndexOfArtistId: Int = getColumnIndexOrThrow(_stmt, "artistId")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
          val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
          val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
          val _columnIndexOfStarred: Int = getColumnIndexOrThrow(_stmt, "starred")
          val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
          val _columnIndexOfCloseness: Int = getColumnIndexOrThrow(_stmt, "closeness")
          val _columnIndexOfIsDirectory: Int = getColumnIndexOrThrow(_stmt, "isDirectory")
          val _columnIndexOfIsVideo: Int = getColumnIndexOrThrow(_stmt, "isVideo")
          val _result: MutableList<Album> = mutableListOf<Album>()
          while (_stmt.step()) {
            val _item: Album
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
            val _tmpAlbum: String?
            if (_stmt.isNull(_columnIndexOfAlbum)) {
              _tmpAlbum = null
            } else {
              _tmpAlbum = _stmt.getText(_columnIndexOfAlbum)
            }
            val _tmpTitle: String?
            if (_stmt.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _stmt.getText(_columnIndexOfTitle)
            }
            val _tmpName: String?
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName)
            }
            val _tmpDiscNumber: Int?
            if (_stmt.isNull(_columnIndexOfDiscNumber)) {
              _tmpDiscNumber = null
            } else {
              _tmpDiscNumber = _stmt.getLong(_columnIndexOfDiscNumber).toInt()
            }
            val _tmpCoverArt: String?
            if (_stmt.isNull(_columnIndexOfCoverArt)) {
              _tmpCoverArt = null
            } else {
              _tmpCoverArt = _stmt.getText(_columnIndexOfCoverArt)
            }
            val _tmpSongCount: Long?
            if (_stmt.isNull(_columnIndexOfSongCount)) {
              _tmpSongCount = null
            } else {
              _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount)
            }
            val _tmp: Long?
            if (_stmt.isNull(_columnIndexOfCreated)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfCreated)
            }
            val _tmpCreated: Date?
            _tmpCreated = __converters.fromTimestamp(_tmp)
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
            val _tmpDuration: Int?
            if (_stmt.isNull(_columnIndexOfDuration)) {
              _tmpDuration = null
            } else {
              _tmpDuration = _stmt.getLong(_columnIndexOfDuration).toInt()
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
            val _tmpStarred: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfStarred).toInt()
            _tmpStarred = _tmp_1 != 0
            val _tmpPath: String?
            if (_stmt.isNull(_columnIndexOfPath)) {
              _tmpPath = null
            } else {
              _tmpPath = _stmt.getText(_columnIndexOfPath)
            }
            val _tmpCloseness: Int
            _tmpCloseness = _stmt.getLong(_columnIndexOfCloseness).toInt()
            _item = Album(_tmpId,_tmpServerId,_tmpParent,_tmpAlbum,_tmpTitle,_tmpName,_tmpDiscNumber,_tmpCoverArt,_tmpSongCount,_tmpCreated,_tmpArtist,_tmpArtistId,_tmpDuration,_tmpYear,_tmpGenre,_tmpStarred,_tmpPath,_tmpCloseness)
            val _tmpIsDirectory: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
            _tmpIsDirectory = _tmp_2 != 0
            _item.isDirectory = _tmpIsDirectory
            val _tmpIsVideo: Boolean
            val _tmp_3: Int
            _tmp_3 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
            _tmpIsVideo = _tmp_3 != 0
            _item.isVideo = _tmpIsVideo
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Returns the number of link rows for the room, counting every server.
   */
  public override fun getAlbumCountForRoom(roomId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM room_albums WHERE roomId = ?"
    return performBlocking(this.__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, roomId)
          val _result: Int
          // COUNT(*) always produces exactly one row, so in practice the first branch runs. The 0
          // fallback only covers a statement that yields no row.
          if (_stmt.step()) {
            val _tmp: Int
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
   * Despite the name, this returns a count rather than a Boolean. Because serverId is not part of
   * the filter, the result can be more than 1 when the album is linked to the room under several
   * servers. Callers should test for a value greater than zero.
   */
  public override fun isAlbumInRoom(roomId: String, albumId: String): Int {
    // Both arguments are bound as text in the order of the ? marks: roomId first, then albumId.
    val _sql: String = "SELECT COUNT(*) FROM room_albums WHERE roomId = ? AND albumId = ?"
    return performBlocking(this.__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, roomId)
          _argIndex = 2
          _stmt.bindText(_argIndex, albumId)
          val _result: Int
          if (_stmt.step()) {
            val _tmp: Int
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
   * Removes the album from the room on every server, since serverId is not part of the filter.
   * Returns how many rows were removed, which is 0 when there was no matching link.
   */
  public override fun delete(roomId: String, albumId: String): Int {
    val _sql: String = "DELETE FROM room_albums WHERE roomId = ? AND albumId = ?"
    return performBlocking(this.__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, roomId)
          _argIndex = 2
          _stmt.bindText(_argIndex, albumId)
          // A DELETE produces no result rows, so a single step() runs it fully.
          _stmt.step()
          // getTotalChangedRows asks the connection how many rows the last statement changed. It
          // has to run before any other statement on this connection for the count to belong to
          // this DELETE.
          val _result: Int = getTotalChangedRows(_connection)
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Empties room_albums for all rooms and servers in one transaction. The albums table is not
   * touched, and nothing is returned.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM room_albums"
    return performBlocking(this.__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Removes every link row for the room across all servers, leaving the albums themselves in
   * place. It does not report how many rows were removed.
   */
  public override fun deleteForRoom(roomId: String) {
    val _sql: String = "DELETE FROM room_albums WHERE roomId = ?"
    return performBlocking(this.__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, roomId)
          _stmt.step()
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Sets the displayOrder of one link row, matched on room, album and server. Returns the number
   * of rows changed, so 0 means no such link exists and nothing was updated.
   */
  public override fun updateDisplayOrder(
    roomId: String,
    serverId: Int,
    albumId: String,
    displayOrder: Int,
  ): Int {
    // The ? marks follow the SQL text, not the parameter list of the method: displayOrder, roomId,
    // albumId, serverId. Note that albumId comes before serverId here.
    val _sql: String = "UPDATE room_albums SET displayOrder = ? WHERE roomId = ? AND albumId = ? AND serverId = ?"
    return performBlocking(this.__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Each index matches its ? in the SQL above. Swapping any two binds would write the
          // wrong value or match the wrong row without raising an error.
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, displayOrder.toLong())
          _argIndex = 2
          _stmt.bindText(_argIndex, roomId)
          _argIndex = 3
          _stmt.bindText(_argIndex, albumId)
          _argIndex = 4
          _stmt.bindLong(_argIndex, serverId.toLong())
          _stmt.step()
          // The count is read right after step() so that it reflects this UPDATE. An unchanged
          // value that still matches the row is counted as changed by SQLite.
          val _result: Int = getTotalChangedRows(_connection)
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  public companion object {
    /**
     * Reports no converter classes that must be supplied from outside, because this class creates
     * its own Converters instance.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
