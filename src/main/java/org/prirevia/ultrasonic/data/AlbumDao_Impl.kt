/*
 * Maps Album objects to and from rows of the SQLite albums table, running every write on a
 * writable connection inside a transaction and every read on a read-only one without a
 * transaction, each through performBlocking. The init block builds the write adapters once:
 * replace-on-conflict insert, ignore-on-conflict insert, delete, abort-on-conflict update and an
 * insert-then-update upsert pair. Each read prepares a statement, binds arguments, resolves
 * columns by name, builds one Album per row and closes the statement in finally. Delete and update
 * find rows by id and serverId together, and one shared Converters instance maps created to a Long
 * and back.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import java.util.Date
import org.prirevia.ultrasonic.domain.Album
import kotlin.reflect.KClass

/**
 * Implements AlbumDao over a RoomDatabase. Each public method wraps its SQL in performBlocking,
 * which takes a connection from __db, runs the lambda and returns the lambda's value to the
 * calling thread, blocking it until then. The second and third performBlocking arguments are
 * Room's read-only and in-transaction flags, so reads pass true, false and writes pass false,
 * true. Nothing is cached between calls: each read prepares a fresh statement and every returned
 * Album is a new object.
 */
internal class AlbumDao_Impl(
    __db: RoomDatabase,
) : AlbumDao {
    /**
     * The database every call in this class goes through. It is set once in init from the
     * constructor parameter of the same name and never replaced, so all adapters and queries run
     * against the same database and share its transaction handling.
     */
    private val __db: RoomDatabase

    /**
     * A single Converters instance, created with this DAO and shared by every adapter bind and
     * every read, that turns the created Date into the Long stored in the column and back. Because
     * it is constructed here directly, getRequiredConverters in the companion lists no converter
     * classes for the database to supply.
     */
    private val __converters: Converters = Converters()

    /**
     * Adapter behind insert(). Its SQL is INSERT OR REPLACE, so when the new row clashes with an
     * existing one on a unique or primary key, SQLite deletes the old row and inserts the new one.
     * Every column then holds the values from the passed Album; nothing from the old row is kept
     * or merged.
     */
    private val __insertAdapterOfAlbum: EntityInsertAdapter<Album>

    /**
     * Second insert adapter, whose SQL is INSERT OR IGNORE: on a key clash SQLite leaves the
     * existing row untouched and skips the new one without raising an error. It binds the same 20
     * positions as __insertAdapterOfAlbum, so a column change must be made to both.
     */
    private val __insertAdapterOfAlbum_1: EntityInsertAdapter<Album>

    /**
     * Adapter behind delete(): an AlbumDeleteAdapter whose WHERE clause uses only id and serverId,
     * so every other field of the Album passed to delete() is ignored.
     */
    private val __deleteAdapterOfAlbum: EntityDeleteOrUpdateAdapter<Album>

    /**
     * Adapter behind update(): an UPDATE OR ABORT that rewrites all 20 columns of the row whose id
     * and serverId equal the entity's. If no stored row has that pair, zero rows are touched and
     * no error is raised.
     */
    private val __updateAdapterOfAlbum: EntityDeleteOrUpdateAdapter<Album>

    /**
     * Adapter behind both upsert() overloads. It wraps a plain INSERT and a plain UPDATE; Room's
     * EntityUpsertAdapter runs the insert first and, when that fails on a unique-constraint
     * conflict, runs the update for the same entity instead, so an existing row is changed in
     * place rather than deleted and re-inserted as __insertAdapterOfAlbum does.
     */
    private val __upsertAdapterOfAlbum: EntityUpsertAdapter<Album>

    /**
     * Builds the five adapters once per DAO. Constructing them runs no SQL; their statements are
     * only prepared when a method hands them a connection. All fields are val, so each must be
     * assigned exactly once in this block.
     */
    init {
        // The constructor parameter shares the name __db with the field, so this. is what selects
        // the field as the assignment target.
        this.__db = __db
        this.__insertAdapterOfAlbum =
            object : EntityInsertAdapter<Album>() {
                // Column list and placeholders must line up: there are 20 names and 20 question
                // marks, and placeholder n receives whatever bind() puts at index n. Adding a
                // column to the albums table means extending this list, the VALUES list and the
                // bind sequence below together, and doing the same in the other insert and update
                // adapters.
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `albums` (`id`,`serverId`,`parent`,`album`,`title`,`name`" +
                        ",`discNumber`,`coverArt`,`songCount`,`created`,`artist`,`artistId`,`duration`" +
                        ",`year`,`genre`,`starred`,`path`,`closeness`,`isDirectory`,`isVideo`) VALUES (?" +
                        ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                // Writes one Album into the prepared statement using 1-based indexes that follow
                // the column list above. Non-null Kotlin fields are bound directly; each nullable
                // one is bound as SQL NULL when null, so a null Album field becomes a NULL column
                // rather than an empty string or zero.
                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: Album,
                ) {
                    // id is a non-null String and serverId a non-null Int, so both are bound
                    // without null checks. serverId is widened to Long because SQLite integers are
                    // 64-bit, so no value is lost: a serverId of 3 is stored as 3.
                    statement.bindText(1, entity.id)
                    statement.bindLong(2, entity.serverId.toLong())
                    // Copying the property into a local val lets Kotlin smart-cast it to non-null
                    // in the else branch, which reading the property twice would not guarantee.
                    // The same local-then-check pattern repeats for each nullable column.
                    val _tmpParent: String? = entity.parent
                    if (_tmpParent == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, _tmpParent)
                    }
                    val _tmpAlbum: String? = entity.album
                    if (_tmpAlbum == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, _tmpAlbum)
                    }
                    val _tmpTitle: String? = entity.title
                    if (_tmpTitle == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindText(5, _tmpTitle)
                    }
                    val _tmpName: String? = entity.name
                    if (_tmpName == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindText(6, _tmpName)
                    }
                    // Nullable Int fields such as discNumber, duration and year are widened with
                    // toLong when present. The read methods narrow them back with toInt, so a
                    // stored value only round-trips unchanged while it fits in an Int.
                    val _tmpDiscNumber: Int? = entity.discNumber
                    if (_tmpDiscNumber == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindLong(7, _tmpDiscNumber.toLong())
                    }
                    val _tmpCoverArt: String? = entity.coverArt
                    if (_tmpCoverArt == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindText(8, _tmpCoverArt)
                    }
                    // songCount is already a Long?, so it needs no widening and round-trips with
                    // its full range.
                    val _tmpSongCount: Long? = entity.songCount
                    if (_tmpSongCount == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindLong(9, _tmpSongCount)
                    }
                    // created is the one field that passes through Converters: the Date is handed
                    // to dateToTimestamp and whatever Long it returns is stored. That number is
                    // also what orderedByAge sorts on.
                    val _tmpCreated: Date? = entity.created
                    val _tmp: Long? = __converters.dateToTimestamp(_tmpCreated)
                    // Whatever makes the converter return null, column 10 then receives NULL
                    // rather than a number.
                    if (_tmp == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmp)
                    }
                    val _tmpArtist: String? = entity.artist
                    if (_tmpArtist == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindText(11, _tmpArtist)
                    }
                    val _tmpArtistId: String? = entity.artistId
                    if (_tmpArtistId == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindText(12, _tmpArtistId)
                    }
                    val _tmpDuration: Int? = entity.duration
                    if (_tmpDuration == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindLong(13, _tmpDuration.toLong())
                    }
                    val _tmpYear: Int? = entity.year
                    if (_tmpYear == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindLong(14, _tmpYear.toLong())
                    }
                    val _tmpGenre: String? = entity.genre
                    if (_tmpGenre == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindText(15, _tmpGenre)
                    }
                    // SQLite has no boolean type, so starred is stored as 1 for true and 0 for
                    // false. The readers turn any non-zero value back into true.
                    val _tmp_1: Int = if (entity.starred) 1 else 0
                    statement.bindLong(16, _tmp_1.toLong())
                    val _tmpPath: String? = entity.path
                    if (_tmpPath == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindText(17, _tmpPath)
                    }
                    // closeness is a non-null Int and is bound directly at position 18, with no
                    // null branch.
                    statement.bindLong(18, entity.closeness.toLong())
                    // isDirectory and isVideo use the same 1/0 mapping at positions 19 and 20.
                    // Unlike the other columns they are not Album constructor arguments, which is
                    // why the readers assign them after building the object.
                    val _tmp_2: Int = if (entity.isDirectory) 1 else 0
                    statement.bindLong(19, _tmp_2.toLong())
                    val _tmp_3: Int = if (entity.isVideo) 1 else 0
                    statement.bindLong(20, _tmp_3.toLong())
                }
            }
        // Builds the ignore-on-conflict insert adapter. Its bind() body is line for line the same
        // as the replace adapter's; only the conflict clause in createQuery differs.
        this.__insertAdapterOfAlbum_1 =
            object : EntityInsertAdapter<Album>() {
                // INSERT OR IGNORE with the same 20 columns and placeholders as the replace
                // variant. When a row with a clashing key already exists, the statement completes
                // without error and changes nothing.
                protected override fun createQuery(): String =
                    "INSERT OR IGNORE INTO `albums` (`id`,`serverId`,`parent`,`album`,`title`,`name`" +
                        ",`discNumber`,`coverArt`,`songCount`,`created`,`artist`,`artistId`,`duration`" +
                        ",`year`,`genre`,`starred`,`path`,`closeness`,`isDirectory`,`isVideo`) VALUES (?" +
                        ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                // Same 20 bindings in the same order as __insertAdapterOfAlbum. A mismatch between
                // the two would store values in the wrong columns on only one of the insert paths.
                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: Album,
                ) {
                    // Positions 1 and 2 carry id and serverId, the same pair the delete and update
                    // adapters match on.
                    statement.bindText(1, entity.id)
                    statement.bindLong(2, entity.serverId.toLong())
                    val _tmpParent: String? = entity.parent
                    if (_tmpParent == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, _tmpParent)
                    }
                    val _tmpAlbum: String? = entity.album
                    if (_tmpAlbum == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, _tmpAlbum)
                    }
                    val _tmpTitle: String? = entity.title
                    if (_tmpTitle == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindText(5, _tmpTitle)
                    }
                    val _tmpName: String? = entity.name
                    if (_tmpName == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindText(6, _tmpName)
                    }
                    val _tmpDiscNumber: Int? = entity.discNumber
                    if (_tmpDiscNumber == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindLong(7, _tmpDiscNumber.toLong())
                    }
                    val _tmpCoverArt: String? = entity.coverArt
                    if (_tmpCoverArt == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindText(8, _tmpCoverArt)
                    }
                    val _tmpSongCount: Long? = entity.songCount
                    if (_tmpSongCount == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindLong(9, _tmpSongCount)
                    }
                    val _tmpCreated: Date? = entity.created
                    val _tmp: Long? = __converters.dateToTimestamp(_tmpCreated)
                    if (_tmp == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmp)
                    }
                    val _tmpArtist: String? = entity.artist
                    if (_tmpArtist == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindText(11, _tmpArtist)
                    }
                    val _tmpArtistId: String? = entity.artistId
                    if (_tmpArtistId == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindText(12, _tmpArtistId)
                    }
                    val _tmpDuration: Int? = entity.duration
                    if (_tmpDuration == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindLong(13, _tmpDuration.toLong())
                    }
                    val _tmpYear: Int? = entity.year
                    if (_tmpYear == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindLong(14, _tmpYear.toLong())
                    }
                    val _tmpGenre: String? = entity.genre
                    if (_tmpGenre == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindText(15, _tmpGenre)
                    }
                    // starred, isDirectory and isVideo are the three Boolean columns, and all
                    // three use 1 and 0 here as in every other adapter.
                    val _tmp_1: Int = if (entity.starred) 1 else 0
                    statement.bindLong(16, _tmp_1.toLong())
                    val _tmpPath: String? = entity.path
                    if (_tmpPath == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindText(17, _tmpPath)
                    }
                    statement.bindLong(18, entity.closeness.toLong())
                    val _tmp_2: Int = if (entity.isDirectory) 1 else 0
                    statement.bindLong(19, _tmp_2.toLong())
                    val _tmp_3: Int = if (entity.isVideo) 1 else 0
                    // Position 20 is the last placeholder in this INSERT; the statement has no
                    // WHERE clause, so unlike the update adapters there is no 21st or 22nd value.
                    statement.bindLong(20, _tmp_3.toLong())
                }
            }
        // Delete uses the standalone AlbumDeleteAdapter rather than an inline object; it binds
        // only the two key values.
        this.__deleteAdapterOfAlbum = AlbumDeleteAdapter()
        // Builds the update adapter: 20 SET values followed by 2 WHERE values, 22 placeholders in
        // all.
        this.__updateAdapterOfAlbum =
            object : EntityDeleteOrUpdateAdapter<Album>() {
                // UPDATE OR ABORT: if rewriting the row would break a constraint, SQLite undoes
                // this statement's changes and raises an error, which propagates out of update()
                // and rolls back the transaction performBlocking opened. Rows are chosen by id AND
                // serverId, so two albums sharing an id on different servers are updated
                // independently.
                protected override fun createQuery(): String =
                    "UPDATE OR ABORT `albums` SET `id` = ?,`serverId` = ?,`parent` = ?,`album` = ?,`title`" +
                        " = ?,`name` = ?,`discNumber` = ?,`coverArt` = ?,`songCount` = ?,`created` = ?" +
                        ",`artist` = ?,`artistId` = ?,`duration` = ?,`year` = ?,`genre` = ?,`starred` =" +
                        " ?,`path` = ?,`closeness` = ?,`isDirectory` = ?,`isVideo` = ? WHERE `id` = ? AN" +
                        "D `serverId` = ?"

                // Binds positions 1 to 20 exactly as the insert adapters do, then binds the key
                // again at 21 and 22 for the WHERE clause.
                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: Album,
                ) {
                    // id and serverId appear both in SET (positions 1 and 2) and in WHERE (21 and
                    // 22), all taken from the same entity. The key columns are therefore written
                    // back with the values they already have, and this path never moves a row to a
                    // different key.
                    statement.bindText(1, entity.id)
                    statement.bindLong(2, entity.serverId.toLong())
                    val _tmpParent: String? = entity.parent
                    if (_tmpParent == null) {
                        statement.bindNull(3)
                    } else {
                        statement.bindText(3, _tmpParent)
                    }
                    val _tmpAlbum: String? = entity.album
                    if (_tmpAlbum == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, _tmpAlbum)
                    }
                    val _tmpTitle: String? = entity.title
                    if (_tmpTitle == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindText(5, _tmpTitle)
                    }
                    val _tmpName: String? = entity.name
                    if (_tmpName == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindText(6, _tmpName)
                    }
                    val _tmpDiscNumber: Int? = entity.discNumber
                    if (_tmpDiscNumber == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindLong(7, _tmpDiscNumber.toLong())
                    }
                    val _tmpCoverArt: String? = entity.coverArt
                    if (_tmpCoverArt == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindText(8, _tmpCoverArt)
                    }
                    val _tmpSongCount: Long? = entity.songCount
                    if (_tmpSongCount == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindLong(9, _tmpSongCount)
                    }
                    val _tmpCreated: Date? = entity.created
                    val _tmp: Long? = __converters.dateToTimestamp(_tmpCreated)
                    if (_tmp == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmp)
                    }
                    val _tmpArtist: String? = entity.artist
                    if (_tmpArtist == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindText(11, _tmpArtist)
                    }
                    val _tmpArtistId: String? = entity.artistId
                    if (_tmpArtistId == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindText(12, _tmpArtistId)
                    }
                    val _tmpDuration: Int? = entity.duration
                    if (_tmpDuration == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindLong(13, _tmpDuration.toLong())
                    }
                    val _tmpYear: Int? = entity.year
                    if (_tmpYear == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindLong(14, _tmpYear.toLong())
                    }
                    val _tmpGenre: String? = entity.genre
                    if (_tmpGenre == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindText(15, _tmpGenre)
                    }
                    val _tmp_1: Int = if (entity.starred) 1 else 0
                    statement.bindLong(16, _tmp_1.toLong())
                    val _tmpPath: String? = entity.path
                    if (_tmpPath == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindText(17, _tmpPath)
                    }
                    statement.bindLong(18, entity.closeness.toLong())
                    val _tmp_2: Int = if (entity.isDirectory) 1 else 0
                    statement.bindLong(19, _tmp_2.toLong())
                    val _tmp_3: Int = if (entity.isVideo) 1 else 0
                    statement.bindLong(20, _tmp_3.toLong())
                    // WHERE values. For an Album with id "a1" and serverId 3, the statement
                    // becomes SET id = 'a1', serverId = 3, ... WHERE id = 'a1' AND serverId = 3,
                    // so only rows with that key pair change.
                    statement.bindText(21, entity.id)
                    statement.bindLong(22, entity.serverId.toLong())
                }
            }
        // Builds the upsert adapter from an insert adapter and an update adapter. The insert half
        // must fail on a duplicate key for the update half to run, which is why its SQL carries no
        // OR REPLACE or OR IGNORE clause.
        this.__upsertAdapterOfAlbum =
            EntityUpsertAdapter<Album>(
                object : EntityInsertAdapter<Album>() {
                    // Plain INSERT, whose default conflict action is ABORT: a duplicate key raises
                    // a constraint error instead of replacing or skipping the row, and the upsert
                    // adapter treats that error as the signal to update.
                    protected override fun createQuery(): String =
                        "INSERT INTO `albums` (`id`,`serverId`,`parent`,`album`,`title`,`name`,`discNumber`" +
                            ",`coverArt`,`songCount`,`created`,`artist`,`artistId`,`duration`,`year`,`genre`" +
                            ",`starred`,`path`,`closeness`,`isDirectory`,`isVideo`) VALUES (?,?,?,?,?,?,?,?," +
                            "?,?,?,?,?,?,?,?,?,?,?,?)"

                    // Same 20 bindings as the other insert adapters. The update half below binds
                    // the same values, so the stored row ends up identical whichever half ran.
                    protected override fun bind(
                        statement: SQLiteStatement,
                        entity: Album,
                    ) {
                        // id and serverId lead the INSERT. When a stored row already has them and
                        // they form a unique key, this insert fails and the update half takes
                        // over.
                        statement.bindText(1, entity.id)
                        statement.bindLong(2, entity.serverId.toLong())
                        val _tmpParent: String? = entity.parent
                        if (_tmpParent == null) {
                            statement.bindNull(3)
                        } else {
                            statement.bindText(3, _tmpParent)
                        }
                        val _tmpAlbum: String? = entity.album
                        if (_tmpAlbum == null) {
                            statement.bindNull(4)
                        } else {
                            statement.bindText(4, _tmpAlbum)
                        }
                        val _tmpTitle: String? = entity.title
                        if (_tmpTitle == null) {
                            statement.bindNull(5)
                        } else {
                            statement.bindText(5, _tmpTitle)
                        }
                        val _tmpName: String? = entity.name
                        if (_tmpName == null) {
                            statement.bindNull(6)
                        } else {
                            statement.bindText(6, _tmpName)
                        }
                        val _tmpDiscNumber: Int? = entity.discNumber
                        if (_tmpDiscNumber == null) {
                            statement.bindNull(7)
                        } else {
                            statement.bindLong(7, _tmpDiscNumber.toLong())
                        }
                        val _tmpCoverArt: String? = entity.coverArt
                        if (_tmpCoverArt == null) {
                            statement.bindNull(8)
                        } else {
                            statement.bindText(8, _tmpCoverArt)
                        }
                        val _tmpSongCount: Long? = entity.songCount
                        if (_tmpSongCount == null) {
                            statement.bindNull(9)
                        } else {
                            statement.bindLong(9, _tmpSongCount)
                        }
                        // created is converted the same way in both halves of the upsert, so the
                        // stored timestamp does not depend on which half ran.
                        val _tmpCreated: Date? = entity.created
                        val _tmp: Long? = __converters.dateToTimestamp(_tmpCreated)
                        if (_tmp == null) {
                            statement.bindNull(10)
                        } else {
                            statement.bindLong(10, _tmp)
                        }
                        val _tmpArtist: String? = entity.artist
                        if (_tmpArtist == null) {
                            statement.bindNull(11)
                        } else {
                            statement.bindText(11, _tmpArtist)
                        }
                        val _tmpArtistId: String? = entity.artistId
                        if (_tmpArtistId == null) {
                            statement.bindNull(12)
                        } else {
                            statement.bindText(12, _tmpArtistId)
                        }
                        val _tmpDuration: Int? = entity.duration
                        if (_tmpDuration == null) {
                            statement.bindNull(13)
                        } else {
                            statement.bindLong(13, _tmpDuration.toLong())
                        }
                        val _tmpYear: Int? = entity.year
                        if (_tmpYear == null) {
                            statement.bindNull(14)
                        } else {
                            statement.bindLong(14, _tmpYear.toLong())
                        }
                        val _tmpGenre: String? = entity.genre
                        if (_tmpGenre == null) {
                            statement.bindNull(15)
                        } else {
                            statement.bindText(15, _tmpGenre)
                        }
                        val _tmp_1: Int = if (entity.starred) 1 else 0
                        statement.bindLong(16, _tmp_1.toLong())
                        val _tmpPath: String? = entity.path
                        if (_tmpPath == null) {
                            statement.bindNull(17)
                        } else {
                            statement.bindText(17, _tmpPath)
                        }
                        statement.bindLong(18, entity.closeness.toLong())
                        val _tmp_2: Int = if (entity.isDirectory) 1 else 0
                        statement.bindLong(19, _tmp_2.toLong())
                        val _tmp_3: Int = if (entity.isVideo) 1 else 0
                        statement.bindLong(20, _tmp_3.toLong())
                    }
                },
                object : EntityDeleteOrUpdateAdapter<Album>() {
                    // Plain UPDATE, which aborts on constraint errors by default, matched on id
                    // and serverId with 22 placeholders like __updateAdapterOfAlbum. It only runs
                    // after the insert half hits a unique-constraint conflict.
                    protected override fun createQuery(): String =
                        "UPDATE `albums` SET `id` = ?,`serverId` = ?,`parent` = ?,`album` = ?,`title` = ?,`name` = ?,`discNumber`" +
                            " = ?,`coverArt` = ?,`songCount` = ?,`created` = ?,`artist` = ?,`artistId` = ?,`" +
                            "duration` = ?,`year` = ?,`genre` = ?,`starred` = ?,`path` = ?,`closeness` = ?,`i" +
                            "sDirectory` = ?,`isVideo` = ? WHERE `id` = ? AND `serverId` = ?"

                    // Binds the 20 SET values and then the key pair, mirroring
                    // __updateAdapterOfAlbum.bind position for position.
                    protected override fun bind(
                        statement: SQLiteStatement,
                        entity: Album,
                    ) {
                        // SET starts with id and serverId again, and the same two values also
                        // close the statement at positions 21 and 22.
                        statement.bindText(1, entity.id)
                        statement.bindLong(2, entity.serverId.toLong())
                        val _tmpParent: String? = entity.parent
                        if (_tmpParent == null) {
                            statement.bindNull(3)
                        } else {
                            statement.bindText(3, _tmpParent)
                        }
                        val _tmpAlbum: String? = entity.album
                        if (_tmpAlbum == null) {
                            statement.bindNull(4)
                        } else {
                            statement.bindText(4, _tmpAlbum)
                        }
                        val _tmpTitle: String? = entity.title
                        if (_tmpTitle == null) {
                            statement.bindNull(5)
                        } else {
                            statement.bindText(5, _tmpTitle)
                        }
                        val _tmpName: String? = entity.name
                        if (_tmpName == null) {
                            statement.bindNull(6)
                        } else {
                            statement.bindText(6, _tmpName)
                        }
                        val _tmpDiscNumber: Int? = entity.discNumber
                        if (_tmpDiscNumber == null) {
                            statement.bindNull(7)
                        } else {
                            statement.bindLong(7, _tmpDiscNumber.toLong())
                        }
                        val _tmpCoverArt: String? = entity.coverArt
                        if (_tmpCoverArt == null) {
                            statement.bindNull(8)
                        } else {
                            statement.bindText(8, _tmpCoverArt)
                        }
                        val _tmpSongCount: Long? = entity.songCount
                        if (_tmpSongCount == null) {
                            statement.bindNull(9)
                        } else {
                            statement.bindLong(9, _tmpSongCount)
                        }
                        val _tmpCreated: Date? = entity.created
                        val _tmp: Long? = __converters.dateToTimestamp(_tmpCreated)
                        if (_tmp == null) {
                            statement.bindNull(10)
                        } else {
                            statement.bindLong(10, _tmp)
                        }
                        val _tmpArtist: String? = entity.artist
                        if (_tmpArtist == null) {
                            statement.bindNull(11)
                        } else {
                            statement.bindText(11, _tmpArtist)
                        }
                        val _tmpArtistId: String? = entity.artistId
                        if (_tmpArtistId == null) {
                            statement.bindNull(12)
                        } else {
                            statement.bindText(12, _tmpArtistId)
                        }
                        val _tmpDuration: Int? = entity.duration
                        if (_tmpDuration == null) {
                            statement.bindNull(13)
                        } else {
                            statement.bindLong(13, _tmpDuration.toLong())
                        }
                        val _tmpYear: Int? = entity.year
                        if (_tmpYear == null) {
                            statement.bindNull(14)
                        } else {
                            statement.bindLong(14, _tmpYear.toLong())
                        }
                        val _tmpGenre: String? = entity.genre
                        if (_tmpGenre == null) {
                            statement.bindNull(15)
                        } else {
                            statement.bindText(15, _tmpGenre)
                        }
                        val _tmp_1: Int = if (entity.starred) 1 else 0
                        statement.bindLong(16, _tmp_1.toLong())
                        val _tmpPath: String? = entity.path
                        if (_tmpPath == null) {
                            statement.bindNull(17)
                        } else {
                            statement.bindText(17, _tmpPath)
                        }
                        statement.bindLong(18, entity.closeness.toLong())
                        val _tmp_2: Int = if (entity.isDirectory) 1 else 0
                        statement.bindLong(19, _tmp_2.toLong())
                        val _tmp_3: Int = if (entity.isVideo) 1 else 0
                        statement.bindLong(20, _tmp_3.toLong())
                        // Key pair bound at 21 and 22, the last two placeholders of the UPDATE.
                        statement.bindText(21, entity.id)
                        statement.bindLong(22, entity.serverId.toLong())
                    }
                },
            )
    }

    /**
     * Inserts through the OR REPLACE adapter inside a writable transaction and returns the new
     * row's rowid from insertAndReturnId. When a row with the same key is replaced, the old row is
     * deleted first, so the id returned belongs to the freshly inserted row.
     */
    public override fun insert(obj: Album): Long =
        performBlocking(
            __db,
            false,
            true,
            { _connection -> __insertAdapterOfAlbum.insertAndReturnId(_connection, obj) },
        )

    /**
     * Deletes the row whose id and serverId match obj, inside a writable transaction. handle()
     * yields the number of rows removed, but this method drops it, so deleting an album that is
     * not stored does nothing and reports nothing.
     */
    public override fun delete(obj: Album) {
        performBlocking(
            __db,
            false,
            true,
            { _connection -> __deleteAdapterOfAlbum.handle(_connection, obj) },
        )
    }

    /**
     * Rewrites the matching row in a writable transaction. As with delete(), the affected-row
     * count is discarded: no match means no change and no error, while a constraint failure from
     * UPDATE OR ABORT is thrown to the caller and the transaction is rolled back.
     */
    public override fun update(obj: Album) {
        performBlocking(
            __db,
            false,
            true,
            { _connection -> __updateAdapterOfAlbum.handle(_connection, obj) },
        )
    }

    /**
     * Inserts obj, or updates the stored row when the insert hits a unique-constraint conflict,
     * all within one writable transaction.
     */
    public override fun upsert(obj: Album) {
        performBlocking(
            __db,
            false,
            true,
            { _connection -> __upsertAdapterOfAlbum.upsert(_connection, obj) },
        )
    }

    /**
     * Upserts the elements of objList in list order within a single transaction. If an error other
     * than a key conflict is thrown part way through, the transaction is rolled back, so earlier
     * elements are not kept either. If the same key appears twice in the list, the second
     * occurrence conflicts and updates the row, so the later element's values win.
     */
    public override fun upsert(objList: List<Album?>) {
        performBlocking(
            __db,
            false,
            true,
            { _connection -> __upsertAdapterOfAlbum.upsert(_connection, objList) },
        )
    }

    /**
     * Returns every row of albums, one Album per row. The query has no ORDER BY, so the order is
     * whatever SQLite produces and must not be relied on. The declared element type is Album?, but
     * every element added is a non-null Album; an empty table yields an empty list.
     */
    public override fun `get`(): List<Album?> = performBlocking(
                __db,
                true,
                false,
                { _connection ->
                    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM albums")
                    // The finally block closes the statement whether the loop finishes or a read
                    // throws, so a failed conversion does not leave the prepared statement open.
                    try {
                        // Column positions are resolved by name once, before stepping, and reused
                        // for every row. With SELECT * the positions follow the table's column
                        // order; getColumnIndexOrThrow throws if a name is missing, so a renamed
                        // column fails here rather than reading the wrong data.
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
                        // Collects one Album per row, in the order step() visits them.
                        val _result: MutableList<Album> = mutableListOf()
                        // step() advances to the next row and returns false after the last one, so
                        // the loop body runs once per row and not at all for an empty table.
                        while (_stmt.step()) {
                            val _item: Album
                            val _tmpId: String
                            // id and serverId are read without isNull checks because Album
                            // declares them non-null.
                            _tmpId = _stmt.getText(_columnIndexOfId)
                            val _tmpServerId: Int
                            // serverId is read as a Long and narrowed with toInt, which keeps only
                            // the low 32 bits: a stored 3 returns 3, but a stored 4294967299 (2^32
                            // + 3) would also come back as 3.
                            _tmpServerId = _stmt.getLong(_columnIndexOfServerId).toInt()
                            // Nullable columns are tested with isNull before reading, so a NULL
                            // becomes Kotlin null. This pairs with the bindNull calls in the
                            // adapters so that null fields round-trip as null.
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
                            // discNumber goes through the same Long-to-Int narrowing as serverId
                            // when present.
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
                            // songCount stays a Long, so unlike the Int columns it is never
                            // narrowed.
                            val _tmpSongCount: Long?
                            if (_stmt.isNull(_columnIndexOfSongCount)) {
                                _tmpSongCount = null
                            } else {
                                _tmpSongCount = _stmt.getLong(_columnIndexOfSongCount)
                            }
                            // created is read as a nullable Long first and then handed to
                            // fromTimestamp, so a NULL column reaches the converter as null. The
                            // Date that comes back, possibly null, is whatever Converters makes of
                            // it.
                            val _tmpCreated: Date?
                            val _tmp: Long?
                            if (_stmt.isNull(_columnIndexOfCreated)) {
                                _tmp = null
                            } else {
                                _tmp = _stmt.getLong(_columnIndexOfCreated)
                            }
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
                            // starred is rebuilt from the integer column: 0 gives false and any
                            // other value, not only 1, gives true.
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
                            // closeness is read as a plain Int with no isNull branch, matching its
                            // non-null bind.
                            val _tmpCloseness: Int
                            _tmpCloseness = _stmt.getLong(_columnIndexOfCloseness).toInt()
                            // Album is built from 18 positional arguments in table-column order,
                            // leaving out isDirectory and isVideo. Several neighbours share a type
                            // (parent, album, title and name are all String?), so reordering
                            // Album's constructor parameters without changing this call would
                            // compile and silently put values in the wrong fields.
                            _item =
                                Album(
                                    _tmpId,
                                    _tmpServerId,
                                    _tmpParent,
                                    _tmpAlbum,
                                    _tmpTitle,
                                    _tmpName,
                                    _tmpDiscNumber,
                                    _tmpCoverArt,
                                    _tmpSongCount,
                                    _tmpCreated,
                                    _tmpArtist,
                                    _tmpArtistId,
                                    _tmpDuration,
                                    _tmpYear,
                                    _tmpGenre,
                                    _tmpStarred,
                                    _tmpPath,
                                    _tmpCloseness,
                                )
                            // isDirectory is not a constructor argument, so it is set on the
                            // finished object; Album must expose it as a writable property for
                            // this assignment to compile.
                            val _tmpIsDirectory: Boolean
                            val _tmp_2: Int
                            _tmp_2 = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                            _tmpIsDirectory = _tmp_2 != 0
                            _item.isDirectory = _tmpIsDirectory
                            val _tmpIsVideo: Boolean
                            val _tmp_3: Int
                            _tmp_3 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                            _tmpIsVideo = _tmp_3 != 0
                            // isVideo is applied the same way, after construction and before the
                            // item is added to the list.
                            _item.isVideo = _tmpIsVideo
                            _result.add(_item)
                        }
                        // The lambda's last expression is its value, which performBlocking hands
                        // back as the method's result.
                        _result
                    } finally {
                        _stmt.close()
                    }
                },
            )

    /**
     * Looks up one album by id. The query uses LIKE rather than =, and SQLite's LIKE ignores ASCII
     * case by default and treats % and _ in albumId as wildcards, so "AB1" matches a row with id
     * "ab1" and "ab%" matches any id starting with "ab". LIMIT 1 stops after the first match;
     * there is no ORDER BY, so when several rows match, which one is returned is not fixed.
     * Returns null when nothing matches.
     */
    override fun `get`(albumId: String): Album? = performBlocking(
                __db,
                true,
                false,
                { _connection ->
                    val _sql: String = "SELECT * FROM albums where id LIKE ? LIMIT 1"
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        // The single placeholder receives albumId as text.
                        val _argIndex: Int = 1
                        _stmt.bindText(_argIndex, albumId)
                        // The same name-to-position lookup as get(). It runs even when no row will
                        // match, so a missing column throws before a null result could be
                        // returned.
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
                        // Assigned exactly once on either branch; step() is called at most once
                        // because LIMIT 1 allows only one row.
                        val _result: Album?
                        if (_stmt.step()) {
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
                            val _tmpCreated: Date?
                            val _tmp: Long?
                            if (_stmt.isNull(_columnIndexOfCreated)) {
                                _tmp = null
                            } else {
                                _tmp = _stmt.getLong(_columnIndexOfCreated)
                            }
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
                            // Same 18-argument construction as the list readers; from here to the
                            // end of this branch _result holds a non-null Album.
                            _result =
                                Album(
                                    _tmpId,
                                    _tmpServerId,
                                    _tmpParent,
                                    _tmpAlbum,
                                    _tmpTitle,
                                    _tmpName,
                                    _tmpDiscNumber,
                                    _tmpCoverArt,
                                    _tmpSongCount,
                                    _tmpCreated,
                                    _tmpArtist,
                                    _tmpArtistId,
                                    _tmpDuration,
                                    _tmpYear,
                                    _tmpGenre,
                                    _tmpStarred,
                                    _tmpPath,
                                    _tmpCloseness,
                                )
                            val _tmpIsDirectory: Boolean
                            val _tmp_2: Int
                            _tmp_2 = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                            _tmpIsDirectory = _tmp_2 != 0
                            // Kotlin smart-casts _result to Album here because it was just
                            // assigned a non-null value, which is what allows setting isDirectory
                            // on a variable declared Album?.
                            _result.isDirectory = _tmpIsDirectory
                            val _tmpIsVideo: Boolean
                            val _tmp_3: Int
                            _tmp_3 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                            _tmpIsVideo = _tmp_3 != 0
                            _result.isVideo = _tmpIsVideo
                        } else {
                            // No matching row: the method returns null instead of throwing.
                            _result = null
                        }
                        // Either the filled Album or null becomes the value of performBlocking.
                        _result
                    } finally {
                        _stmt.close()
                    }
                },
            )

    /**
     * Pages through albums sorted by the artist column ascending. In SQLite's LIMIT a, b form the
     * first number is the offset and the second the count, so the first placeholder receives
     * offset and the second receives count, even though the method takes count first. SQLite sorts
     * NULL before any value, so albums without an artist come first; albums with the same artist
     * have no defined relative order.
     */
    public override fun orderedByArtist(count: Int, offset: Int): List<Album?> = performBlocking(
                __db,
                true,
                false,
                { _connection ->
                    val _sql: String = "SELECT * FROM albums ORDER BY artist ASC LIMIT ?,? "
                    // A new statement is prepared on every call; only the two bound numbers change
                    // between pages.
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        // Binding order matters: index 1 is the offset and index 2 the row count.
                        // For count = 20, offset = 40 the query skips 40 rows and returns rows 41
                        // to 60 of the sorted result, or fewer near the end. A negative count
                        // removes the upper bound, and a negative offset behaves like 0.
                        var _argIndex: Int = 1
                        _stmt.bindLong(_argIndex, offset.toLong())
                        _argIndex = 2
                        _stmt.bindLong(_argIndex, count.toLong())
                        // Column positions are resolved by name as in the other readers; the ORDER
                        // BY and LIMIT do not change which columns come back.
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
                        // Rows arrive already sorted by artist, so the list keeps that order.
                        val _result: MutableList<Album> = mutableListOf()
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
                            val _tmpCreated: Date?
                            val _tmp: Long?
                            if (_stmt.isNull(_columnIndexOfCreated)) {
                                _tmp = null
                            } else {
                                _tmp = _stmt.getLong(_columnIndexOfCreated)
                            }
                            // created is converted back to a Date only for the returned object;
                            // the sort in this method does not involve it.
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
                            // Same positional construction as in get(). Each reader in this class
                            // carries its own copy of the mapping, so a change to the Album
                            // constructor has to be mirrored in every one of them.
                            _item =
                                Album(
                                    _tmpId,
                                    _tmpServerId,
                                    _tmpParent,
                                    _tmpAlbum,
                                    _tmpTitle,
                                    _tmpName,
                                    _tmpDiscNumber,
                                    _tmpCoverArt,
                                    _tmpSongCount,
                                    _tmpCreated,
                                    _tmpArtist,
                                    _tmpArtistId,
                                    _tmpDuration,
                                    _tmpYear,
                                    _tmpGenre,
                                    _tmpStarred,
                                    _tmpPath,
                                    _tmpCloseness,
                                )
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
                        // The page, empty when offset is past the last row.
                        _result
                    } finally {
                        _stmt.close()
                    }
                },
            )

    /**
     * Pages through albums by the stored created value, highest first. The ordering is numeric on
     * the Long written by dateToTimestamp, so it is newest first only if larger values mean later
     * dates. Rows with a NULL created sort last here, because SQLite ranks NULL below every value
     * and DESC reverses that.
     */
    public override fun orderedByAge(count: Int, offset: Int): List<Album?> = performBlocking(
                __db,
                true,
                false,
                { _connection ->
                    val _sql: String = "SELECT * FROM albums ORDER BY created DESC LIMIT ?,? "
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        // Same offset-then-count binding as orderedByArtist: offset at index 1,
                        // count at index 2.
                        var _argIndex: Int = 1
                        _stmt.bindLong(_argIndex, offset.toLong())
                        _argIndex = 2
                        _stmt.bindLong(_argIndex, count.toLong())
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
                        // Filled in descending created order as step() returns the rows.
                        val _result: MutableList<Album> = mutableListOf()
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
                            val _tmpCreated: Date?
                            val _tmp: Long?
                            if (_stmt.isNull(_columnIndexOfCreated)) {
                                _tmp = null
                            } else {
                                _tmp = _stmt.getLong(_columnIndexOfCreated)
                            }
                            // The same stored number that drove the sort is turned back into a
                            // Date here by fromTimestamp.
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
                            // Each page row is built with the same 18 positional arguments.
                            _item =
                                Album(
                                    _tmpId,
                                    _tmpServerId,
                                    _tmpParent,
                                    _tmpAlbum,
                                    _tmpTitle,
                                    _tmpName,
                                    _tmpDiscNumber,
                                    _tmpCoverArt,
                                    _tmpSongCount,
                                    _tmpCreated,
                                    _tmpArtist,
                                    _tmpArtistId,
                                    _tmpDuration,
                                    _tmpYear,
                                    _tmpGenre,
                                    _tmpStarred,
                                    _tmpPath,
                                    _tmpCloseness,
                                )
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
                        // Returns up to count albums; an offset beyond the table yields an empty
                        // list.
                        _result
                    } finally {
                        _stmt.close()
                    }
                },
            )

    /**
     * Pages through albums sorted by the title column ascending; the name column plays no part in
     * the order. Albums with a NULL title sort first, and albums with equal titles have no defined
     * order between them.
     */
    public override fun orderedByName(count: Int, offset: Int): List<Album?> = performBlocking(
                __db,
                true,
                false,
                { _connection ->
                    val _sql: String = "SELECT * FROM albums ORDER BY title ASC LIMIT ?,? "
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        // Offset first, count second, matching the LIMIT a, b form: for count =
                        // 10, offset = 0 this returns the first 10 albums by title.
                        var _argIndex: Int = 1
                        _stmt.bindLong(_argIndex, offset.toLong())
                        _argIndex = 2
                        _stmt.bindLong(_argIndex, count.toLong())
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
                        // Accumulates rows in title order.
                        val _result: MutableList<Album> = mutableListOf()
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
                            val _tmpCreated: Date?
                            val _tmp: Long?
                            if (_stmt.isNull(_columnIndexOfCreated)) {
                                _tmp = null
                            } else {
                                _tmp = _stmt.getLong(_columnIndexOfCreated)
                            }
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
                            _item =
                                Album(
                                    _tmpId,
                                    _tmpServerId,
                                    _tmpParent,
                                    _tmpAlbum,
                                    _tmpTitle,
                                    _tmpName,
                                    _tmpDiscNumber,
                                    _tmpCoverArt,
                                    _tmpSongCount,
                                    _tmpCreated,
                                    _tmpArtist,
                                    _tmpArtistId,
                                    _tmpDuration,
                                    _tmpYear,
                                    _tmpGenre,
                                    _tmpStarred,
                                    _tmpPath,
                                    _tmpCloseness,
                                )
                            // The two flag columns are read after construction in every reader,
                            // including this one; without these lines each Album would keep
                            // whatever values its own initialisers give isDirectory and isVideo.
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
                        // The page, in title order.
                        _result
                    } finally {
                        _stmt.close()
                    }
                },
            )

    /**
     * Returns every album whose artistId matches id under SQLite LIKE rules, so matching ignores
     * ASCII case and % or _ in id act as wildcards. Unlike the other list readers, the declared
     * element type is non-null Album. No ORDER BY is applied, and an artist id with no albums
     * gives an empty list.
     */
    public override fun byArtist(id: String): List<Album> = performBlocking(
                __db,
                true,
                false,
                { _connection ->
                    val _sql: String = "SELECT * FROM albums WHERE artistId LIKE ?"
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        val _argIndex: Int = 1
                        // id fills the only placeholder.
                        _stmt.bindText(_argIndex, id)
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
                        // One Album per matching row, in the order SQLite returns them.
                        val _result: MutableList<Album> = mutableListOf()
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
                            val _tmpCreated: Date?
                            val _tmp: Long?
                            if (_stmt.isNull(_columnIndexOfCreated)) {
                                _tmp = null
                            } else {
                                _tmp = _stmt.getLong(_columnIndexOfCreated)
                            }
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
                            // Same construction as the other readers, producing a fresh Album for
                            // each row.
                            _item =
                                Album(
                                    _tmpId,
                                    _tmpServerId,
                                    _tmpParent,
                                    _tmpAlbum,
                                    _tmpTitle,
                                    _tmpName,
                                    _tmpDiscNumber,
                                    _tmpCoverArt,
                                    _tmpSongCount,
                                    _tmpCreated,
                                    _tmpArtist,
                                    _tmpArtistId,
                                    _tmpDuration,
                                    _tmpYear,
                                    _tmpGenre,
                                    _tmpStarred,
                                    _tmpPath,
                                    _tmpCloseness,
                                )
                            val _tmpIsDirectory: Boolean
                            val _tmp_2: Int
                            _tmp_2 = _stmt.getLong(_columnIndexOfIsDirectory).toInt()
                            _tmpIsDirectory = _tmp_2 != 0
                            // Both flags are set before the item is added, so callers never
                            // receive an Album with only the constructor fields filled.
                            _item.isDirectory = _tmpIsDirectory
                            val _tmpIsVideo: Boolean
                            val _tmp_3: Int
                            _tmp_3 = _stmt.getLong(_columnIndexOfIsVideo).toInt()
                            _tmpIsVideo = _tmp_3 != 0
                            _item.isVideo = _tmpIsVideo
                            _result.add(_item)
                        }
                        // May be empty, never null.
                        _result
                    } finally {
                        _stmt.close()
                    }
                },
            )

    /**
     * Case-insensitive substring search over title, name and artist, returning at most limit rows.
     * Both the column and the query are lowered and the query is wrapped in % on each side, so the
     * query "blue" matches a title "Night Blues". SQLite's built-in LOWER only folds ASCII
     * letters, so for other alphabets case still matters. A row matches if any one of the three
     * columns contains the text; no ORDER BY is applied, so which rows fall within the limit is
     * not fixed.
     */
    public override fun searchAlbums(query: String, limit: Int): List<Album?> = performBlocking(
                __db,
                true,
                false,
                { _connection ->
                    val _sql: String = "SELECT * FROM albums WHERE LOWER(title) LIKE '%' || LOWER(?) || '%' OR LOWER(name) LIKE '%' || LOWER(?) || '%' OR LOWER(artist) LIKE '%' || LOWER(?) || '%' LIMIT ?"
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        // The same query string fills placeholders 1 to 3, one per column test,
                        // and limit goes to 4. An empty query becomes '%%', which matches any
                        // non-NULL column, and % or _ typed in the query keep their LIKE wildcard
                        // meaning. A NULL column makes its LIKE test NULL, which counts as no
                        // match for that column only.
                        var _argIndex: Int = 1
                        _stmt.bindText(_argIndex, query)
                        _argIndex = 2
                        _stmt.bindText(_argIndex, query)
                        _argIndex = 3
                        _stmt.bindText(_argIndex, query)
                        _argIndex = 4
                        // A negative limit removes the bound entirely; 0 returns no rows.
                        _stmt.bindLong(_argIndex, limit.toLong())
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
                        // Matches accumulate in the order SQLite scans them.
                        val _result: MutableList<Album> = mutableListOf()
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
                            val _tmpCreated: Date?
                            val _tmp: Long?
                            if (_stmt.isNull(_columnIndexOfCreated)) {
                                _tmp = null
                            } else {
                                _tmp = _stmt.getLong(_columnIndexOfCreated)
                            }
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
                            // Built the same way as in every other reader.
                            _item =
                                Album(
                                    _tmpId,
                                    _tmpServerId,
                                    _tmpParent,
                                    _tmpAlbum,
                                    _tmpTitle,
                                    _tmpName,
                                    _tmpDiscNumber,
                                    _tmpCoverArt,
                                    _tmpSongCount,
                                    _tmpCreated,
                                    _tmpArtist,
                                    _tmpArtistId,
                                    _tmpDuration,
                                    _tmpYear,
                                    _tmpGenre,
                                    _tmpStarred,
                                    _tmpPath,
                                    _tmpCloseness,
                                )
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
                        // Up to limit albums; empty when nothing matches.
                        _result
                    } finally {
                        _stmt.close()
                    }
                },
            )

    /**
     * Deletes every album whose artistId matches id under LIKE rules (ASCII case ignored, % and _
     * acting as wildcards) inside a writable transaction. The number of deleted rows is not
     * returned, and an id with no matches deletes nothing.
     */
    public override fun clearByArtist(id: String): Unit { performBlocking(
                __db,
                false,
                true,
                { _connection ->
                    val _sql: String = "DELETE FROM albums WHERE artistId LIKE ?"
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        val _argIndex: Int = 1
                        // id is bound as text to the single placeholder.
                        _stmt.bindText(_argIndex, id)
                        // A single step() runs the DELETE to completion; the statement returns no
                        // rows, so there is nothing to loop over.
                        _stmt.step()
                    } finally {
                        // Closed in finally, so a failed delete still releases the statement
                        // before performBlocking rolls back the transaction.
                        _stmt.close()
                    }
                },
            ) }

    /**
     * Tells Room which type converters this DAO expects the database to provide. The list is empty
     * because __converters is created inside this class rather than supplied from outside.
     */
    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
