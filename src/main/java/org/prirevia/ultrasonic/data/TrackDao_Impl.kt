/*
 * Maps `Track` objects to and from rows of the SQLite table `tracks` for `TrackDao`, running every
 * statement through the Room database passed to the constructor. All adapters are built in the
 * constructor. Each pairs an SQL text with a `bind` method that fills its `?` placeholders by
 * position from one `Track`. The write methods hand a connection to an adapter or prepare their
 * own statement. The read methods prepare a SELECT, find each column by name, step through the
 * rows and rebuild each `Track` through the 32-argument constructor. Booleans travel as 0/1
 * integers, and `created` goes through the shared `Converters` instance in both directions.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import java.util.Date
import kotlin.reflect.KClass
import org.prirevia.ultrasonic.domain.Track

/**
 * Implements the `TrackDao` contract over the `tracks` table. The suppressed cast warnings are
 * compile-time only and do not change behaviour. Every public method blocks the calling thread
 * until its statement has finished, so callers must keep these calls off any thread that cannot
 * wait on disk I/O.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class TrackDao_Impl(
  __db: RoomDatabase,
) : TrackDao {
  /**
   * Database handle passed to every `performBlocking` call. It supplies the connection each
   * adapter or prepared statement runs on, and it decides whether that connection is read-only or
   * wrapped in a transaction.
   */
  private val __db: RoomDatabase

  /**
   * One `Converters` instance shared by every adapter's `bind` and every read query. `created` is
   * the only column that goes through it: `dateToTimestamp` on the way in and `fromTimestamp` on
   * the way out. Both directions must stay in step, or a stored date will come back as a different
   * value.
   */
  private val __converters: Converters = Converters()

  /**
   * Adapter behind `insert`. It writes all 32 columns with INSERT OR REPLACE. If the new row
   * breaks a uniqueness constraint, SQLite deletes the row already there and stores the new one in
   * its place. A second insert of the same track therefore overwrites the stored copy and does not
   * fail.
   */
  private val __insertAdapterOfTrack: EntityInsertAdapter<Track>

  /**
   * Same column list and binding order as the replacing adapter, but with INSERT OR IGNORE. When
   * the row would break a uniqueness constraint, SQLite skips it and leaves the stored row exactly
   * as it was.
   */
  private val __insertAdapterOfTrack_1: EntityInsertAdapter<Track>

  /**
   * Adapter that deletes the single row whose `id` and `serverId` both equal those of the given
   * `Track`. It reads no other field of the entity.
   */
  private val __deleteAdapterOfTrack: EntityDeleteOrUpdateAdapter<Track>

  /**
   * Adapter that rewrites every column of the row found by the entity's own `id` and `serverId`.
   * The statement uses UPDATE OR ABORT, so a constraint violation stops the statement and the
   * change is not applied.
   */
  private val __updateAdapterOfTrack: EntityDeleteOrUpdateAdapter<Track>

  /**
   * Insert-then-update pair. The insert part has no conflict clause, so a duplicate key raises a
   * constraint error. Room's upsert adapter catches that error and runs the update part for the
   * same entity instead. A new track is therefore added, and an existing one is overwritten in
   * place.
   */
  private val __upsertAdapterOfTrack: EntityUpsertAdapter<Track>
  /**
   * Assigns the database handle first, then builds each adapter. Every property is a `val` without
   * an initializer, so each must be assigned exactly once here before any method can run.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfTrack = object : EntityInsertAdapter<Track>() {
      // The column list fixes the meaning of each placeholder: the Nth name receives the Nth `?`.
      // `bind` below fills positions 1 to 32 in this same order. Adding, removing or reordering a
      // column means changing both places together, or values land in the wrong columns.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tracks` (`id`,`serverId`,`parent`,`isDirectory`,`title`,`album`,`albumId`,`artist`,`artistId`,`track`,`year`,`genre`,`contentType`,`suffix`,`transcodedContentType`,`transcodedSuffix`,`coverArt`,`size`,`songCount`,`duration`,`bitRate`,`path`,`isVideo`,`starred`,`discNumber`,`type`,`created`,`closeness`,`bookmarkPosition`,`userRating`,`averageRating`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills all 32 placeholders from one `Track`. Position 1 is `id` and position 32 is `name`.
      // Each nullable field takes `bindNull` when null and the typed bind otherwise, so an absent
      // value is stored as SQL NULL and not as a zero or blank value.
      protected override fun bind(statement: SQLiteStatement, entity: Track) {
        // `id` and `serverId` are bound with no null check because both are non-null in `Track`.
        // Together they are the pair that the delete and update statements match on. `serverId` is
        // an `Int`, widened to `Long` because SQLite integers are bound as 64-bit values.
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpParent: String? = entity.parent
        // A null `parent` becomes SQL NULL. The read side turns NULL back into null with `isNull`,
        // so null survives the round trip unchanged. Every nullable text field below follows the
        // same pattern.
        if (_tmpParent == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpParent)
        }
        // SQLite has no boolean type, so `isDirectory` is stored as 1 for true and 0 for false. On
        // read the column counts as true whenever it is non-zero, so a stored 2 would also read
        // back as true.
        val _tmp: Int = if (entity.isDirectory) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        val _tmpAlbum: String? = entity.album
        if (_tmpAlbum == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAlbum)
        }
        val _tmpAlbumId: String? = entity.albumId
        if (_tmpAlbumId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAlbumId)
        }
        val _tmpArtist: String? = entity.artist
        if (_tmpArtist == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpArtist)
        }
        val _tmpArtistId: String? = entity.artistId
        if (_tmpArtistId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpArtistId)
        }
        // Nullable `Int` fields such as `track` are widened to `Long` for binding. A null is
        // stored as NULL, never as 0, so "no track number" stays different from "track 0".
        val _tmpTrack: Int? = entity.track
        if (_tmpTrack == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTrack.toLong())
        }
        val _tmpYear: Int? = entity.year
        if (_tmpYear == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpYear.toLong())
        }
        val _tmpGenre: String? = entity.genre
        if (_tmpGenre == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpGenre)
        }
        val _tmpContentType: String? = entity.contentType
        if (_tmpContentType == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpContentType)
        }
        val _tmpSuffix: String? = entity.suffix
        if (_tmpSuffix == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpSuffix)
        }
        val _tmpTranscodedContentType: String? = entity.transcodedContentType
        if (_tmpTranscodedContentType == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpTranscodedContentType)
        }
        val _tmpTranscodedSuffix: String? = entity.transcodedSuffix
        if (_tmpTranscodedSuffix == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTranscodedSuffix)
        }
        val _tmpCoverArt: String? = entity.coverArt
        if (_tmpCoverArt == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpCoverArt)
        }
        // `size` is already a `Long`, so it is bound without widening. It is read back with
        // `getLong` and no narrowing, which keeps values larger than `Int.MAX_VALUE`, such as
        // 3000000000, intact.
        val _tmpSize: Long? = entity.size
        if (_tmpSize == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpSize)
        }
        val _tmpSongCount: Long? = entity.songCount
        if (_tmpSongCount == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpSongCount)
        }
        val _tmpDuration: Int? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpDuration.toLong())
        }
        val _tmpBitRate: Int? = entity.bitRate
        if (_tmpBitRate == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpBitRate.toLong())
        }
        val _tmpPath: String? = entity.path
        if (_tmpPath == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpPath)
        }
        val _tmp_1: Int = if (entity.isVideo) 1 else 0
        statement.bindLong(23, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.starred) 1 else 0
        statement.bindLong(24, _tmp_2.toLong())
        val _tmpDiscNumber: Int? = entity.discNumber
        if (_tmpDiscNumber == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmpDiscNumber.toLong())
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpType)
        }
        // The date goes through the shared converter. Whatever `Long` it produces is stored in
        // `created`, and a null result stores NULL. Reading hands that `Long`, or null for NULL,
        // back to `fromTimestamp`.
        val _tmp_3: Long? = __converters.dateToTimestamp(entity.created)
        if (_tmp_3 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_3)
        }
        // `closeness` and `bookmarkPosition` are non-null `Int`s and are always bound as integers.
        // On read, `getLong(...).toInt()` keeps only the low 32 bits. For example, a stored
        // 4294967301 would read back as 5.
        statement.bindLong(28, entity.closeness.toLong())
        statement.bindLong(29, entity.bookmarkPosition.toLong())
        val _tmpUserRating: Int? = entity.userRating
        if (_tmpUserRating == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, _tmpUserRating.toLong())
        }
        // The `Float` rating is widened to `Double` for `bindDouble`. Every `Float` converts to
        // `Double` exactly, and the read side's `toFloat()` returns the same value. For example,
        // 4.5f is stored as 4.5 and comes back as 4.5f.
        val _tmpAverageRating: Float? = entity.averageRating
        if (_tmpAverageRating == null) {
          statement.bindNull(31)
        } else {
          statement.bindDouble(31, _tmpAverageRating.toDouble())
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpName)
        }
      }
    }
    this.__insertAdapterOfTrack_1 = object : EntityInsertAdapter<Track>() {
      // Same columns and placeholder order as the replacing adapter. Only the conflict clause
      // differs: a conflicting row is skipped, not overwritten.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `tracks` (`id`,`serverId`,`parent`,`isDirectory`,`title`,`album`,`albumId`,`artist`,`artistId`,`track`,`year`,`genre`,`contentType`,`suffix`,`transcodedContentType`,`transcodedSuffix`,`coverArt`,`size`,`songCount`,`duration`,`bitRate`,`path`,`isVideo`,`starred`,`discNumber`,`type`,`created`,`closeness`,`bookmarkPosition`,`userRating`,`averageRating`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binding is position-for-position identical to the replacing adapter's `bind`. Both column
      // lists must change together with this method.
      protected override fun bind(statement: SQLiteStatement, entity: Track) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpParent: String? = entity.parent
        if (_tmpParent == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpParent)
        }
        val _tmp: Int = if (entity.isDirectory) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        val _tmpAlbum: String? = entity.album
        if (_tmpAlbum == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAlbum)
        }
        val _tmpAlbumId: String? = entity.albumId
        if (_tmpAlbumId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAlbumId)
        }
        val _tmpArtist: String? = entity.artist
        if (_tmpArtist == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpArtist)
        }
        val _tmpArtistId: String? = entity.artistId
        if (_tmpArtistId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpArtistId)
        }
        val _tmpTrack: Int? = entity.track
        if (_tmpTrack == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTrack.toLong())
        }
        val _tmpYear: Int? = entity.year
        if (_tmpYear == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpYear.toLong())
        }
        val _tmpGenre: String? = entity.genre
        if (_tmpGenre == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpGenre)
        }
        val _tmpContentType: String? = entity.contentType
        if (_tmpContentType == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpContentType)
        }
        val _tmpSuffix: String? = entity.suffix
        if (_tmpSuffix == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpSuffix)
        }
        val _tmpTranscodedContentType: String? = entity.transcodedContentType
        if (_tmpTranscodedContentType == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpTranscodedContentType)
        }
        val _tmpTranscodedSuffix: String? = entity.transcodedSuffix
        if (_tmpTranscodedSuffix == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTranscodedSuffix)
        }
        val _tmpCoverArt: String? = entity.coverArt
        if (_tmpCoverArt == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpCoverArt)
        }
        val _tmpSize: Long? = entity.size
        if (_tmpSize == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpSize)
        }
        val _tmpSongCount: Long? = entity.songCount
        if (_tmpSongCount == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpSongCount)
        }
        val _tmpDuration: Int? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpDuration.toLong())
        }
        val _tmpBitRate: Int? = entity.bitRate
        if (_tmpBitRate == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpBitRate.toLong())
        }
        val _tmpPath: String? = entity.path
        if (_tmpPath == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpPath)
        }
        val _tmp_1: Int = if (entity.isVideo) 1 else 0
        statement.bindLong(23, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.starred) 1 else 0
        statement.bindLong(24, _tmp_2.toLong())
        val _tmpDiscNumber: Int? = entity.discNumber
        if (_tmpDiscNumber == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmpDiscNumber.toLong())
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpType)
        }
        val _tmp_3: Long? = __converters.dateToTimestamp(entity.created)
        if (_tmp_3 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_3)
        }
        statement.bindLong(28, entity.closeness.toLong())
        statement.bindLong(29, entity.bookmarkPosition.toLong())
        val _tmpUserRating: Int? = entity.userRating
        if (_tmpUserRating == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, _tmpUserRating.toLong())
        }
        val _tmpAverageRating: Float? = entity.averageRating
        if (_tmpAverageRating == null) {
          statement.bindNull(31)
        } else {
          statement.bindDouble(31, _tmpAverageRating.toDouble())
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpName)
        }
      }
    }
    this.__deleteAdapterOfTrack = object : EntityDeleteOrUpdateAdapter<Track>() {
      // Matches on both key columns. A row with the same `id` but another `serverId` is left
      // alone, so the same track id from two servers can be deleted independently.
      protected override fun createQuery(): String = "DELETE FROM `tracks` WHERE `id` = ? AND `serverId` = ?"

      // Only the two key values are bound, in the order the WHERE clause names them: `id` first,
      // then `serverId`. The other 30 fields of the entity play no part in which row is deleted.
      protected override fun bind(statement: SQLiteStatement, entity: Track) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
      }
    }
    this.__updateAdapterOfTrack = object : EntityDeleteOrUpdateAdapter<Track>() {
      // Has 34 placeholders. The first 32 are the new column values in the same order as the
      // insert statements. The last two are the WHERE key. OR ABORT makes a constraint failure
      // undo this statement's changes and raise an error.
      protected override fun createQuery(): String = "UPDATE OR ABORT `tracks` SET `id` = ?,`serverId` = ?,`parent` = ?,`isDirectory` = ?,`title` = ?,`album` = ?,`albumId` = ?,`artist` = ?,`artistId` = ?,`track` = ?,`year` = ?,`genre` = ?,`contentType` = ?,`suffix` = ?,`transcodedContentType` = ?,`transcodedSuffix` = ?,`coverArt` = ?,`size` = ?,`songCount` = ?,`duration` = ?,`bitRate` = ?,`path` = ?,`isVideo` = ?,`starred` = ?,`discNumber` = ?,`type` = ?,`created` = ?,`closeness` = ?,`bookmarkPosition` = ?,`userRating` = ?,`averageRating` = ?,`name` = ? WHERE `id` = ? AND `serverId` = ?"

      // Positions 1 to 32 are bound exactly as in the insert adapters. Only positions 33 and 34,
      // the WHERE key, are added after them.
      protected override fun bind(statement: SQLiteStatement, entity: Track) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpParent: String? = entity.parent
        if (_tmpParent == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpParent)
        }
        val _tmp: Int = if (entity.isDirectory) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        val _tmpAlbum: String? = entity.album
        if (_tmpAlbum == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAlbum)
        }
        val _tmpAlbumId: String? = entity.albumId
        if (_tmpAlbumId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAlbumId)
        }
        val _tmpArtist: String? = entity.artist
        if (_tmpArtist == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpArtist)
        }
        val _tmpArtistId: String? = entity.artistId
        if (_tmpArtistId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpArtistId)
        }
        val _tmpTrack: Int? = entity.track
        if (_tmpTrack == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTrack.toLong())
        }
        val _tmpYear: Int? = entity.year
        if (_tmpYear == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpYear.toLong())
        }
        val _tmpGenre: String? = entity.genre
        if (_tmpGenre == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpGenre)
        }
        val _tmpContentType: String? = entity.contentType
        if (_tmpContentType == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpContentType)
        }
        val _tmpSuffix: String? = entity.suffix
        if (_tmpSuffix == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpSuffix)
        }
        val _tmpTranscodedContentType: String? = entity.transcodedContentType
        if (_tmpTranscodedContentType == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpTranscodedContentType)
        }
        val _tmpTranscodedSuffix: String? = entity.transcodedSuffix
        if (_tmpTranscodedSuffix == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTranscodedSuffix)
        }
        val _tmpCoverArt: String? = entity.coverArt
        if (_tmpCoverArt == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpCoverArt)
        }
        val _tmpSize: Long? = entity.size
        if (_tmpSize == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpSize)
        }
        val _tmpSongCount: Long? = entity.songCount
        if (_tmpSongCount == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpSongCount)
        }
        val _tmpDuration: Int? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpDuration.toLong())
        }
        val _tmpBitRate: Int? = entity.bitRate
        if (_tmpBitRate == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpBitRate.toLong())
        }
        val _tmpPath: String? = entity.path
        if (_tmpPath == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpPath)
        }
        val _tmp_1: Int = if (entity.isVideo) 1 else 0
        statement.bindLong(23, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.starred) 1 else 0
        statement.bindLong(24, _tmp_2.toLong())
        val _tmpDiscNumber: Int? = entity.discNumber
        if (_tmpDiscNumber == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmpDiscNumber.toLong())
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpType)
        }
        val _tmp_3: Long? = __converters.dateToTimestamp(entity.created)
        if (_tmp_3 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_3)
        }
        statement.bindLong(28, entity.closeness.toLong())
        statement.bindLong(29, entity.bookmarkPosition.toLong())
        val _tmpUserRating: Int? = entity.userRating
        if (_tmpUserRating == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, _tmpUserRating.toLong())
        }
        val _tmpAverageRating: Float? = entity.averageRating
        if (_tmpAverageRating == null) {
          statement.bindNull(31)
        } else {
          statement.bindDouble(31, _tmpAverageRating.toDouble())
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpName)
        }
        // The WHERE key is taken from the same entity as the new values. The row is therefore
        // located by the entity's current `id`/`serverId`, and positions 1 and 2 rewrite those
        // columns with the same values. For example, a `Track` with id "t7" and serverId 2 only
        // ever updates the row already keyed "t7"/2.
        statement.bindText(33, entity.id)
        statement.bindLong(34, entity.serverId.toLong())
      }
    }
    // Wraps an insert adapter and an update adapter for the same entity. The insert runs first,
    // and the update runs only when the insert fails on a unique-key conflict. Both inner `bind`
    // methods must keep the same placeholder layout as the other adapters.
    this.__upsertAdapterOfTrack = EntityUpsertAdapter<Track>(object : EntityInsertAdapter<Track>() {
      // The plain INSERT has no OR clause, on purpose. The conflict has to surface as a constraint
      // error so the surrounding upsert adapter can detect it and switch to the update.
      protected override fun createQuery(): String = "INSERT INTO `tracks` (`id`,`serverId`,`parent`,`isDirectory`,`title`,`album`,`albumId`,`artist`,`artistId`,`track`,`year`,`genre`,`contentType`,`suffix`,`transcodedContentType`,`transcodedSuffix`,`coverArt`,`size`,`songCount`,`duration`,`bitRate`,`path`,`isVideo`,`starred`,`discNumber`,`type`,`created`,`closeness`,`bookmarkPosition`,`userRating`,`averageRating`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Track) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpParent: String? = entity.parent
        if (_tmpParent == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpParent)
        }
        val _tmp: Int = if (entity.isDirectory) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        val _tmpAlbum: String? = entity.album
        if (_tmpAlbum == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAlbum)
        }
        val _tmpAlbumId: String? = entity.albumId
        if (_tmpAlbumId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAlbumId)
        }
        val _tmpArtist: String? = entity.artist
        if (_tmpArtist == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpArtist)
        }
        val _tmpArtistId: String? = entity.artistId
        if (_tmpArtistId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpArtistId)
        }
        val _tmpTrack: Int? = entity.track
        if (_tmpTrack == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTrack.toLong())
        }
        val _tmpYear: Int? = entity.year
        if (_tmpYear == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpYear.toLong())
        }
        val _tmpGenre: String? = entity.genre
        if (_tmpGenre == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpGenre)
        }
        val _tmpContentType: String? = entity.contentType
        if (_tmpContentType == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpContentType)
        }
        val _tmpSuffix: String? = entity.suffix
        if (_tmpSuffix == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpSuffix)
        }
        val _tmpTranscodedContentType: String? = entity.transcodedContentType
        if (_tmpTranscodedContentType == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpTranscodedContentType)
        }
        val _tmpTranscodedSuffix: String? = entity.transcodedSuffix
        if (_tmpTranscodedSuffix == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTranscodedSuffix)
        }
        val _tmpCoverArt: String? = entity.coverArt
        if (_tmpCoverArt == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpCoverArt)
        }
        val _tmpSize: Long? = entity.size
        if (_tmpSize == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpSize)
        }
        val _tmpSongCount: Long? = entity.songCount
        if (_tmpSongCount == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpSongCount)
        }
        val _tmpDuration: Int? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpDuration.toLong())
        }
        val _tmpBitRate: Int? = entity.bitRate
        if (_tmpBitRate == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpBitRate.toLong())
        }
        val _tmpPath: String? = entity.path
        if (_tmpPath == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpPath)
        }
        val _tmp_1: Int = if (entity.isVideo) 1 else 0
        statement.bindLong(23, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.starred) 1 else 0
        statement.bindLong(24, _tmp_2.toLong())
        val _tmpDiscNumber: Int? = entity.discNumber
        if (_tmpDiscNumber == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmpDiscNumber.toLong())
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpType)
        }
        val _tmp_3: Long? = __converters.dateToTimestamp(entity.created)
        if (_tmp_3 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_3)
        }
        statement.bindLong(28, entity.closeness.toLong())
        statement.bindLong(29, entity.bookmarkPosition.toLong())
        val _tmpUserRating: Int? = entity.userRating
        if (_tmpUserRating == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, _tmpUserRating.toLong())
        }
        val _tmpAverageRating: Float? = entity.averageRating
        if (_tmpAverageRating == null) {
          statement.bindNull(31)
        } else {
          statement.bindDouble(31, _tmpAverageRating.toDouble())
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpName)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<Track>() {
      // UPDATE with no explicit conflict clause, which SQLite treats as ABORT. It is run only
      // after the insert above has failed on a duplicate key.
      protected override fun createQuery(): String = "UPDATE `tracks` SET `id` = ?,`serverId` = ?,`parent` = ?,`isDirectory` = ?,`title` = ?,`album` = ?,`albumId` = ?,`artist` = ?,`artistId` = ?,`track` = ?,`year` = ?,`genre` = ?,`contentType` = ?,`suffix` = ?,`transcodedContentType` = ?,`transcodedSuffix` = ?,`coverArt` = ?,`size` = ?,`songCount` = ?,`duration` = ?,`bitRate` = ?,`path` = ?,`isVideo` = ?,`starred` = ?,`discNumber` = ?,`type` = ?,`created` = ?,`closeness` = ?,`bookmarkPosition` = ?,`userRating` = ?,`averageRating` = ?,`name` = ? WHERE `id` = ? AND `serverId` = ?"

      // Binds the same 34 positions as the standalone update adapter: 32 column values followed by
      // the two key values.
      protected override fun bind(statement: SQLiteStatement, entity: Track) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
        val _tmpParent: String? = entity.parent
        if (_tmpParent == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpParent)
        }
        val _tmp: Int = if (entity.isDirectory) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTitle)
        }
        val _tmpAlbum: String? = entity.album
        if (_tmpAlbum == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpAlbum)
        }
        val _tmpAlbumId: String? = entity.albumId
        if (_tmpAlbumId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAlbumId)
        }
        val _tmpArtist: String? = entity.artist
        if (_tmpArtist == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpArtist)
        }
        val _tmpArtistId: String? = entity.artistId
        if (_tmpArtistId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpArtistId)
        }
        val _tmpTrack: Int? = entity.track
        if (_tmpTrack == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpTrack.toLong())
        }
        val _tmpYear: Int? = entity.year
        if (_tmpYear == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpYear.toLong())
        }
        val _tmpGenre: String? = entity.genre
        if (_tmpGenre == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpGenre)
        }
        val _tmpContentType: String? = entity.contentType
        if (_tmpContentType == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpContentType)
        }
        val _tmpSuffix: String? = entity.suffix
        if (_tmpSuffix == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpSuffix)
        }
        val _tmpTranscodedContentType: String? = entity.transcodedContentType
        if (_tmpTranscodedContentType == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpTranscodedContentType)
        }
        val _tmpTranscodedSuffix: String? = entity.transcodedSuffix
        if (_tmpTranscodedSuffix == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpTranscodedSuffix)
        }
        val _tmpCoverArt: String? = entity.coverArt
        if (_tmpCoverArt == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpCoverArt)
        }
        val _tmpSize: Long? = entity.size
        if (_tmpSize == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpSize)
        }
        val _tmpSongCount: Long? = entity.songCount
        if (_tmpSongCount == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpSongCount)
        }
        val _tmpDuration: Int? = entity.duration
        if (_tmpDuration == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpDuration.toLong())
        }
        val _tmpBitRate: Int? = entity.bitRate
        if (_tmpBitRate == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpBitRate.toLong())
        }
        val _tmpPath: String? = entity.path
        if (_tmpPath == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpPath)
        }
        val _tmp_1: Int = if (entity.isVideo) 1 else 0
        statement.bindLong(23, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.starred) 1 else 0
        statement.bindLong(24, _tmp_2.toLong())
        val _tmpDiscNumber: Int? = entity.discNumber
        if (_tmpDiscNumber == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmpDiscNumber.toLong())
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpType)
        }
        val _tmp_3: Long? = __converters.dateToTimestamp(entity.created)
        if (_tmp_3 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_3)
        }
        statement.bindLong(28, entity.closeness.toLong())
        statement.bindLong(29, entity.bookmarkPosition.toLong())
        val _tmpUserRating: Int? = entity.userRating
        if (_tmpUserRating == null) {
          statement.bindNull(30)
        } else {
          statement.bindLong(30, _tmpUserRating.toLong())
        }
        val _tmpAverageRating: Float? = entity.averageRating
        if (_tmpAverageRating == null) {
          statement.bindNull(31)
        } else {
          statement.bindDouble(31, _tmpAverageRating.toDouble())
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpName)
        }
        // As in the standalone update, the row is located by the entity's own `id` and `serverId`.
        // The update can therefore only change the other 30 columns.
        statement.bindText(33, entity.id)
        statement.bindLong(34, entity.serverId.toLong())
      }
    })
  }

  /**
   * Runs on a writable connection inside a transaction. It inserts through the INSERT OR REPLACE
   * adapter and returns the row id that SQLite reports for the inserted row. When an existing row
   * was replaced, that is the id of the newly written row, so callers should not assume it matches
   * an id seen earlier.
   */
  public override fun insert(obj: Track): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfTrack.insertAndReturnId(_connection, obj)
  }

  /**
   * Deletes the row keyed by the track's `id` and `serverId` inside a write transaction. The
   * adapter reports how many rows it removed, but this method returns `Unit`, so deleting a track
   * that is not stored succeeds silently.
   */
  public override fun delete(obj: Track): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfTrack.handle(_connection, obj)
  }

  /**
   * Returns every row of `tracks` as a new list, in whatever order SQLite returns them, because
   * there is no ORDER BY. An empty table gives an empty list, not null.
   */
  public override fun `get`(): List<Track> {
    val _sql: String = "SELECT * FROM tracks"
    // The first flag requests a read-only connection and the second skips the transaction. This
    // suits a single SELECT that changes nothing.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement even if column lookup or row mapping throws.
      // Without it the statement would stay open on the connection.
      try {
        // Columns are located by name rather than position, so the order that `SELECT *` returns
        // them in does not matter. If any of the 32 names is missing from the result,
        // `getColumnIndexOrThrow` throws before a single row is read.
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
        // A fresh mutable list per call. The caller receives it typed as read-only `List<Track>`.
        val _result: MutableList<Track> = mutableListOf()
        // `step()` moves to the next row and returns false once the rows run out. The loop
        // therefore runs once per row and builds one `Track` for each.
        while (_stmt.step()) {
          val _item: Track
          // Arguments follow the `Track` constructor's parameter order, matching the column order
          // of the insert statements. Nullable columns test `isNull` first, so NULL becomes null
          // and not 0 or a blank string. Integer columns narrow with `toInt()`, booleans become
          // non-zero checks, and `created` goes through `fromTimestamp`. `id` is read with no null
          // check, which requires every stored row to have a non-NULL id.
          _item = Track(_stmt.getText(_columnIndexOfId),_stmt.getLong(_columnIndexOfServerId).toInt(),if (_stmt.isNull(_columnIndexOfParent)) null else _stmt.getText(_columnIndexOfParent),_stmt.getLong(_columnIndexOfIsDirectory).toInt() != 0,if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle),if (_stmt.isNull(_columnIndexOfAlbum)) null else _stmt.getText(_columnIndexOfAlbum),if (_stmt.isNull(_columnIndexOfAlbumId)) null else _stmt.getText(_columnIndexOfAlbumId),if (_stmt.isNull(_columnIndexOfArtist)) null else _stmt.getText(_columnIndexOfArtist),if (_stmt.isNull(_columnIndexOfArtistId)) null else _stmt.getText(_columnIndexOfArtistId),if (_stmt.isNull(_columnIndexOfTrack)) null else _stmt.getLong(_columnIndexOfTrack).toInt(),if (_stmt.isNull(_columnIndexOfYear)) null else _stmt.getLong(_columnIndexOfYear).toInt(),if (_stmt.isNull(_columnIndexOfGenre)) null else _stmt.getText(_columnIndexOfGenre),if (_stmt.isNull(_columnIndexOfContentType)) null else _stmt.getText(_columnIndexOfContentType),if (_stmt.isNull(_columnIndexOfSuffix)) null else _stmt.getText(_columnIndexOfSuffix),if (_stmt.isNull(_columnIndexOfTranscodedContentType)) null else _stmt.getText(_columnIndexOfTranscodedContentType),if (_stmt.isNull(_columnIndexOfTranscodedSuffix)) null else _stmt.getText(_columnIndexOfTranscodedSuffix),if (_stmt.isNull(_columnIndexOfCoverArt)) null else _stmt.getText(_columnIndexOfCoverArt),if (_stmt.isNull(_columnIndexOfSize)) null else _stmt.getLong(_columnIndexOfSize),if (_stmt.isNull(_columnIndexOfSongCount)) null else _stmt.getLong(_columnIndexOfSongCount),if (_stmt.isNull(_columnIndexOfDuration)) null else _stmt.getLong(_columnIndexOfDuration).toInt(),if (_stmt.isNull(_columnIndexOfBitRate)) null else _stmt.getLong(_columnIndexOfBitRate).toInt(),if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath),_stmt.getLong(_columnIndexOfIsVideo).toInt() != 0,_stmt.getLong(_columnIndexOfStarred).toInt() != 0,if (_stmt.isNull(_columnIndexOfDiscNumber)) null else _stmt.getLong(_columnIndexOfDiscNumber).toInt(),if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getText(_columnIndexOfType),__converters.fromTimestamp(if (_stmt.isNull(_columnIndexOfCreated)) null else _stmt.getLong(_columnIndexOfCreated)),_stmt.getLong(_columnIndexOfCloseness).toInt(),_stmt.getLong(_columnIndexOfBookmarkPosition).toInt(),if (_stmt.isNull(_columnIndexOfUserRating)) null else _stmt.getLong(_columnIndexOfUserRating).toInt(),if (_stmt.isNull(_columnIndexOfAverageRating)) null else _stmt.getDouble(_columnIndexOfAverageRating).toFloat(),if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName))
          _result.add(_item)
        }
        _result
      } finally {
        // Closing here releases the statement before the list is handed back through
        // `performBlocking`.
        _stmt.close()
      }
    }
  }

  /**
   * Selects tracks whose `albumId` matches `id` under SQLite LIKE, not `=`. LIKE is
   * case-insensitive for ASCII, and `%` and `_` in `id` act as wildcards. For example, "AL1"
   * matches "al1", and "a_1" matches "ab1". Rows whose `albumId` is NULL never match.
   */
  public override fun byAlbum(id: String): List<Track> {
    val _sql: String = "SELECT * FROM tracks WHERE albumId LIKE ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound as a parameter and not spliced into the SQL, so quotes in `id` cannot
        // change the statement. They can still act as LIKE wildcards, as noted above.
        _stmt.bindText(_argIndex, id)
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
        val _result: MutableList<Track> = mutableListOf()
        // Same row loop and column mapping as `get`. Only the WHERE filter on `albumId` differs.
        while (_stmt.step()) {
          val _item: Track
          _item = Track(_stmt.getText(_columnIndexOfId),_stmt.getLong(_columnIndexOfServerId).toInt(),if (_stmt.isNull(_columnIndexOfParent)) null else _stmt.getText(_columnIndexOfParent),_stmt.getLong(_columnIndexOfIsDirectory).toInt() != 0,if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle),if (_stmt.isNull(_columnIndexOfAlbum)) null else _stmt.getText(_columnIndexOfAlbum),if (_stmt.isNull(_columnIndexOfAlbumId)) null else _stmt.getText(_columnIndexOfAlbumId),if (_stmt.isNull(_columnIndexOfArtist)) null else _stmt.getText(_columnIndexOfArtist),if (_stmt.isNull(_columnIndexOfArtistId)) null else _stmt.getText(_columnIndexOfArtistId),if (_stmt.isNull(_columnIndexOfTrack)) null else _stmt.getLong(_columnIndexOfTrack).toInt(),if (_stmt.isNull(_columnIndexOfYear)) null else _stmt.getLong(_columnIndexOfYear).toInt(),if (_stmt.isNull(_columnIndexOfGenre)) null else _stmt.getText(_columnIndexOfGenre),if (_stmt.isNull(_columnIndexOfContentType)) null else _stmt.getText(_columnIndexOfContentType),if (_stmt.isNull(_columnIndexOfSuffix)) null else _stmt.getText(_columnIndexOfSuffix),if (_stmt.isNull(_columnIndexOfTranscodedContentType)) null else _stmt.getText(_columnIndexOfTranscodedContentType),if (_stmt.isNull(_columnIndexOfTranscodedSuffix)) null else _stmt.getText(_columnIndexOfTranscodedSuffix),if (_stmt.isNull(_columnIndexOfCoverArt)) null else _stmt.getText(_columnIndexOfCoverArt),if (_stmt.isNull(_columnIndexOfSize)) null else _stmt.getLong(_columnIndexOfSize),if (_stmt.isNull(_columnIndexOfSongCount)) null else _stmt.getLong(_columnIndexOfSongCount),if (_stmt.isNull(_columnIndexOfDuration)) null else _stmt.getLong(_columnIndexOfDuration).toInt(),if (_stmt.isNull(_columnIndexOfBitRate)) null else _stmt.getLong(_columnIndexOfBitRate).toInt(),if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath),_stmt.getLong(_columnIndexOfIsVideo).toInt() != 0,_stmt.getLong(_columnIndexOfStarred).toInt() != 0,if (_stmt.isNull(_columnIndexOfDiscNumber)) null else _stmt.getLong(_columnIndexOfDiscNumber).toInt(),if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getText(_columnIndexOfType),__converters.fromTimestamp(if (_stmt.isNull(_columnIndexOfCreated)) null else _stmt.getLong(_columnIndexOfCreated)),_stmt.getLong(_columnIndexOfCloseness).toInt(),_stmt.getLong(_columnIndexOfBookmarkPosition).toInt(),if (_stmt.isNull(_columnIndexOfUserRating)) null else _stmt.getLong(_columnIndexOfUserRating).toInt(),if (_stmt.isNull(_columnIndexOfAverageRating)) null else _stmt.getDouble(_columnIndexOfAverageRating).toFloat(),if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName))
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same as `byAlbum` but filters on `artistId` with LIKE. The same case-insensitivity and
   * wildcard rules apply, and NULL `artistId` rows are excluded.
   */
  public override fun byArtist(id: String): List<Track> {
    val _sql: String = "SELECT * FROM tracks WHERE artistId LIKE ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Position 1 is the only placeholder. `id` is bound as text, whatever characters it
        // contains.
        _stmt.bindText(_argIndex, id)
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
        val _result: MutableList<Track> = mutableListOf()
        // Identical per-row mapping to `get`. Any change to the `Track` constructor must be
        // repeated in every one of these loops.
        while (_stmt.step()) {
          val _item: Track
          _item = Track(_stmt.getText(_columnIndexOfId),_stmt.getLong(_columnIndexOfServerId).toInt(),if (_stmt.isNull(_columnIndexOfParent)) null else _stmt.getText(_columnIndexOfParent),_stmt.getLong(_columnIndexOfIsDirectory).toInt() != 0,if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle),if (_stmt.isNull(_columnIndexOfAlbum)) null else _stmt.getText(_columnIndexOfAlbum),if (_stmt.isNull(_columnIndexOfAlbumId)) null else _stmt.getText(_columnIndexOfAlbumId),if (_stmt.isNull(_columnIndexOfArtist)) null else _stmt.getText(_columnIndexOfArtist),if (_stmt.isNull(_columnIndexOfArtistId)) null else _stmt.getText(_columnIndexOfArtistId),if (_stmt.isNull(_columnIndexOfTrack)) null else _stmt.getLong(_columnIndexOfTrack).toInt(),if (_stmt.isNull(_columnIndexOfYear)) null else _stmt.getLong(_columnIndexOfYear).toInt(),if (_stmt.isNull(_columnIndexOfGenre)) null else _stmt.getText(_columnIndexOfGenre),if (_stmt.isNull(_columnIndexOfContentType)) null else _stmt.getText(_columnIndexOfContentType),if (_stmt.isNull(_columnIndexOfSuffix)) null else _stmt.getText(_columnIndexOfSuffix),if (_stmt.isNull(_columnIndexOfTranscodedContentType)) null else _stmt.getText(_columnIndexOfTranscodedContentType),if (_stmt.isNull(_columnIndexOfTranscodedSuffix)) null else _stmt.getText(_columnIndexOfTranscodedSuffix),if (_stmt.isNull(_columnIndexOfCoverArt)) null else _stmt.getText(_columnIndexOfCoverArt),if (_stmt.isNull(_columnIndexOfSize)) null else _stmt.getLong(_columnIndexOfSize),if (_stmt.isNull(_columnIndexOfSongCount)) null else _stmt.getLong(_columnIndexOfSongCount),if (_stmt.isNull(_columnIndexOfDuration)) null else _stmt.getLong(_columnIndexOfDuration).toInt(),if (_stmt.isNull(_columnIndexOfBitRate)) null else _stmt.getLong(_columnIndexOfBitRate).toInt(),if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath),_stmt.getLong(_columnIndexOfIsVideo).toInt() != 0,_stmt.getLong(_columnIndexOfStarred).toInt() != 0,if (_stmt.isNull(_columnIndexOfDiscNumber)) null else _stmt.getLong(_columnIndexOfDiscNumber).toInt(),if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getText(_columnIndexOfType),__converters.fromTimestamp(if (_stmt.isNull(_columnIndexOfCreated)) null else _stmt.getLong(_columnIndexOfCreated)),_stmt.getLong(_columnIndexOfCloseness).toInt(),_stmt.getLong(_columnIndexOfBookmarkPosition).toInt(),if (_stmt.isNull(_columnIndexOfUserRating)) null else _stmt.getLong(_columnIndexOfUserRating).toInt(),if (_stmt.isNull(_columnIndexOfAverageRating)) null else _stmt.getDouble(_columnIndexOfAverageRating).toFloat(),if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName))
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one track by exact `id` and `serverId`, using `=` rather than LIKE, so matching is
   * case-sensitive and wildcards have no special meaning. LIMIT 1 caps the result at one row. The
   * method returns null when no row has that key pair.
   */
  public override fun getTrackById(trackId: String, serverId: Int): Track? {
    val _sql: String = "SELECT * FROM tracks WHERE id = ? AND serverId = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // `trackId` fills position 1 and `serverId` fills position 2, matching the order of the
        // WHERE clause. `_argIndex` is reassigned before each bind.
        _stmt.bindText(_argIndex, trackId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, serverId.toLong())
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
        val _result: Track?
        if (_stmt.step()) {
          // A single `step()` reads the first row if there is one. No loop is needed because LIMIT
          // 1 guarantees at most one row.
          _result = Track(_stmt.getText(_columnIndexOfId),_stmt.getLong(_columnIndexOfServerId).toInt(),if (_stmt.isNull(_columnIndexOfParent)) null else _stmt.getText(_columnIndexOfParent),_stmt.getLong(_columnIndexOfIsDirectory).toInt() != 0,if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle),if (_stmt.isNull(_columnIndexOfAlbum)) null else _stmt.getText(_columnIndexOfAlbum),if (_stmt.isNull(_columnIndexOfAlbumId)) null else _stmt.getText(_columnIndexOfAlbumId),if (_stmt.isNull(_columnIndexOfArtist)) null else _stmt.getText(_columnIndexOfArtist),if (_stmt.isNull(_columnIndexOfArtistId)) null else _stmt.getText(_columnIndexOfArtistId),if (_stmt.isNull(_columnIndexOfTrack)) null else _stmt.getLong(_columnIndexOfTrack).toInt(),if (_stmt.isNull(_columnIndexOfYear)) null else _stmt.getLong(_columnIndexOfYear).toInt(),if (_stmt.isNull(_columnIndexOfGenre)) null else _stmt.getText(_columnIndexOfGenre),if (_stmt.isNull(_columnIndexOfContentType)) null else _stmt.getText(_columnIndexOfContentType),if (_stmt.isNull(_columnIndexOfSuffix)) null else _stmt.getText(_columnIndexOfSuffix),if (_stmt.isNull(_columnIndexOfTranscodedContentType)) null else _stmt.getText(_columnIndexOfTranscodedContentType),if (_stmt.isNull(_columnIndexOfTranscodedSuffix)) null else _stmt.getText(_columnIndexOfTranscodedSuffix),if (_stmt.isNull(_columnIndexOfCoverArt)) null else _stmt.getText(_columnIndexOfCoverArt),if (_stmt.isNull(_columnIndexOfSize)) null else _stmt.getLong(_columnIndexOfSize),if (_stmt.isNull(_columnIndexOfSongCount)) null else _stmt.getLong(_columnIndexOfSongCount),if (_stmt.isNull(_columnIndexOfDuration)) null else _stmt.getLong(_columnIndexOfDuration).toInt(),if (_stmt.isNull(_columnIndexOfBitRate)) null else _stmt.getLong(_columnIndexOfBitRate).toInt(),if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath),_stmt.getLong(_columnIndexOfIsVideo).toInt() != 0,_stmt.getLong(_columnIndexOfStarred).toInt() != 0,if (_stmt.isNull(_columnIndexOfDiscNumber)) null else _stmt.getLong(_columnIndexOfDiscNumber).toInt(),if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getText(_columnIndexOfType),__converters.fromTimestamp(if (_stmt.isNull(_columnIndexOfCreated)) null else _stmt.getLong(_columnIndexOfCreated)),_stmt.getLong(_columnIndexOfCloseness).toInt(),_stmt.getLong(_columnIndexOfBookmarkPosition).toInt(),if (_stmt.isNull(_columnIndexOfUserRating)) null else _stmt.getLong(_columnIndexOfUserRating).toInt(),if (_stmt.isNull(_columnIndexOfAverageRating)) null else _stmt.getDouble(_columnIndexOfAverageRating).toFloat(),if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName))
        } else {
          // No matching row means `step()` returned false, so the method returns null and not an
          // empty `Track`.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Case-insensitive substring search over `title`, `artist` and `album`. A track is returned if
   * any one of the three contains `query`. At most `limit` rows are returned, and with no ORDER
   * BY, which rows fill the limit is unspecified.
   */
  public override fun searchTracks(query: String, limit: Int): List<Track> {
    // Both sides are lowercased and the parameter is wrapped in `%`. For example, query "Blue"
    // becomes the pattern '%blue%' and matches the title "My Blue Song". `%` or `_` typed inside
    // `query` still act as wildcards. A NULL column never satisfies its own LIKE test, but the row
    // can still match through one of the other two.
    val _sql: String = "SELECT * FROM tracks WHERE LOWER(title) LIKE '%' || LOWER(?) || '%' OR LOWER(artist) LIKE '%' || LOWER(?) || '%' OR LOWER(album) LIKE '%' || LOWER(?) || '%' LIMIT ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The same `query` is bound three times because each column's LIKE has its own
        // placeholder. Positions 1, 2 and 3 go to title, artist and album.
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        _argIndex = 4
        // Position 4 is the LIMIT. A `limit` of 0 returns an empty list, and SQLite treats a
        // negative limit as no upper bound, so -1 returns every match.
        _stmt.bindLong(_argIndex, limit.toLong())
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
        val _result: MutableList<Track> = mutableListOf()
        // Builds one `Track` per matching row with the same mapping as `get`, stopping at `limit`
        // rows.
        while (_stmt.step()) {
          val _item: Track
          _item = Track(_stmt.getText(_columnIndexOfId),_stmt.getLong(_columnIndexOfServerId).toInt(),if (_stmt.isNull(_columnIndexOfParent)) null else _stmt.getText(_columnIndexOfParent),_stmt.getLong(_columnIndexOfIsDirectory).toInt() != 0,if (_stmt.isNull(_columnIndexOfTitle)) null else _stmt.getText(_columnIndexOfTitle),if (_stmt.isNull(_columnIndexOfAlbum)) null else _stmt.getText(_columnIndexOfAlbum),if (_stmt.isNull(_columnIndexOfAlbumId)) null else _stmt.getText(_columnIndexOfAlbumId),if (_stmt.isNull(_columnIndexOfArtist)) null else _stmt.getText(_columnIndexOfArtist),if (_stmt.isNull(_columnIndexOfArtistId)) null else _stmt.getText(_columnIndexOfArtistId),if (_stmt.isNull(_columnIndexOfTrack)) null else _stmt.getLong(_columnIndexOfTrack).toInt(),if (_stmt.isNull(_columnIndexOfYear)) null else _stmt.getLong(_columnIndexOfYear).toInt(),if (_stmt.isNull(_columnIndexOfGenre)) null else _stmt.getText(_columnIndexOfGenre),if (_stmt.isNull(_columnIndexOfContentType)) null else _stmt.getText(_columnIndexOfContentType),if (_stmt.isNull(_columnIndexOfSuffix)) null else _stmt.getText(_columnIndexOfSuffix),if (_stmt.isNull(_columnIndexOfTranscodedContentType)) null else _stmt.getText(_columnIndexOfTranscodedContentType),if (_stmt.isNull(_columnIndexOfTranscodedSuffix)) null else _stmt.getText(_columnIndexOfTranscodedSuffix),if (_stmt.isNull(_columnIndexOfCoverArt)) null else _stmt.getText(_columnIndexOfCoverArt),if (_stmt.isNull(_columnIndexOfSize)) null else _stmt.getLong(_columnIndexOfSize),if (_stmt.isNull(_columnIndexOfSongCount)) null else _stmt.getLong(_columnIndexOfSongCount),if (_stmt.isNull(_columnIndexOfDuration)) null else _stmt.getLong(_columnIndexOfDuration).toInt(),if (_stmt.isNull(_columnIndexOfBitRate)) null else _stmt.getLong(_columnIndexOfBitRate).toInt(),if (_stmt.isNull(_columnIndexOfPath)) null else _stmt.getText(_columnIndexOfPath),_stmt.getLong(_columnIndexOfIsVideo).toInt() != 0,_stmt.getLong(_columnIndexOfStarred).toInt() != 0,if (_stmt.isNull(_columnIndexOfDiscNumber)) null else _stmt.getLong(_columnIndexOfDiscNumber).toInt(),if (_stmt.isNull(_columnIndexOfType)) null else _stmt.getText(_columnIndexOfType),__converters.fromTimestamp(if (_stmt.isNull(_columnIndexOfCreated)) null else _stmt.getLong(_columnIndexOfCreated)),_stmt.getLong(_columnIndexOfCloseness).toInt(),_stmt.getLong(_columnIndexOfBookmarkPosition).toInt(),if (_stmt.isNull(_columnIndexOfUserRating)) null else _stmt.getLong(_columnIndexOfUserRating).toInt(),if (_stmt.isNull(_columnIndexOfAverageRating)) null else _stmt.getDouble(_columnIndexOfAverageRating).toFloat(),if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName))
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes one row from 32 separate values, not from a `Track`. It uses its own INSERT OR REPLACE
   * statement, not an adapter, so a row that conflicts on a unique key is replaced. Parameters are
   * in the same order as the table columns. Nothing is returned: unlike `insert`, no row id
   * reaches the caller.
   */
  public override fun insertTrack(
    id: String,
    serverId: Int,
    parent: String?,
    isDirectory: Boolean,
    title: String?,
    album: String?,
    albumId: String?,
    artist: String?,
    artistId: String?,
    track: Int?,
    year: Int?,
    genre: String?,
    contentType: String?,
    suffix: String?,
    transcodedContentType: String?,
    transcodedSuffix: String?,
    coverArt: String?,
    size: Long?,
    songCount: Long?,
    duration: Int?,
    bitRate: Int?,
    path: String?,
    isVideo: Boolean,
    starred: Boolean,
    discNumber: Int?,
    type: String?,
    created: Date?,
    closeness: Int,
    bookmarkPosition: Int,
    userRating: Int?,
    averageRating: Float?,
    name: String?,
  ) {
    // The column list and order match the adapter statements, so changes to the table must be made
    // here as well. The placeholder count, 32, must equal the number of columns named.
    val _sql: String = "INSERT OR REPLACE INTO tracks (id, serverId, parent, isDirectory, title, album, albumId, artist, artistId, track, year, genre, contentType, suffix, transcodedContentType, transcodedSuffix, coverArt, size, songCount, duration, bitRate, path, isVideo, starred, discNumber, type, created, closeness, bookmarkPosition, userRating, averageRating, name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
    // A writable connection inside a transaction. If binding or the step throws, the write is not
    // committed.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered from 1. Each one is set in turn and matches the column at the
        // same position in the list above.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _argIndex = 2
        _stmt.bindLong(_argIndex, serverId.toLong())
        _argIndex = 3
        if (parent == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, parent)
        }
        _argIndex = 4
        // Booleans are bound as 1 or 0, the same encoding the read methods decode with a non-zero
        // test.
        val _tmp: Int = if (isDirectory) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 5
        if (title == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, title)
        }
        _argIndex = 6
        if (album == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, album)
        }
        _argIndex = 7
        if (albumId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, albumId)
        }
        _argIndex = 8
        if (artist == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, artist)
        }
        _argIndex = 9
        if (artistId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, artistId)
        }
        _argIndex = 10
        if (track == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, track.toLong())
        }
        _argIndex = 11
        if (year == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, year.toLong())
        }
        _argIndex = 12
        if (genre == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, genre)
        }
        _argIndex = 13
        if (contentType == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, contentType)
        }
        _argIndex = 14
        if (suffix == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, suffix)
        }
        _argIndex = 15
        if (transcodedContentType == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, transcodedContentType)
        }
        _argIndex = 16
        if (transcodedSuffix == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, transcodedSuffix)
        }
        _argIndex = 17
        if (coverArt == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, coverArt)
        }
        _argIndex = 18
        if (size == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, size)
        }
        _argIndex = 19
        if (songCount == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, songCount)
        }
        _argIndex = 20
        if (duration == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, duration.toLong())
        }
        _argIndex = 21
        if (bitRate == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, bitRate.toLong())
        }
        _argIndex = 22
        if (path == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, path)
        }
        _argIndex = 23
        val _tmp_1: Int = if (isVideo) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 24
        val _tmp_2: Int = if (starred) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_2.toLong())
        _argIndex = 25
        if (discNumber == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, discNumber.toLong())
        }
        _argIndex = 26
        if (type == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, type)
        }
        _argIndex = 27
        // Uses the same converter as the adapters, so rows written here and rows written through
        // `insert` store `created` in the same form.
        val _tmp_3: Long? = __converters.dateToTimestamp(created)
        if (_tmp_3 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_3)
        }
        _argIndex = 28
        _stmt.bindLong(_argIndex, closeness.toLong())
        _argIndex = 29
        _stmt.bindLong(_argIndex, bookmarkPosition.toLong())
        _argIndex = 30
        if (userRating == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, userRating.toLong())
        }
        _argIndex = 31
        if (averageRating == null) {
          _stmt.bindNull(_argIndex)
        } else {
          // Widened from `Float` to `Double` without loss, matching the adapters and the
          // `toFloat()` used on read.
          _stmt.bindDouble(_argIndex, averageRating.toDouble())
        }
        _argIndex = 32
        if (name == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, name)
        }
        // A single `step()` runs the INSERT. Its Boolean result is not returned from the method.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports the type converters that this DAO expects to be supplied from outside. The list is
   * empty because `Converters` is created directly in this class.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
