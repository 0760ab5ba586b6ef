/*
 * Supplies Room with the concrete AppDatabase: it creates and checks the ServerSetting table,
 * records the schema identity, sets up change tracking and hands out the ServerSetting DAO. When a
 * database opens, Room drives the delegate from createOpenDelegate: createAllTables on a new file,
 * then a schema check against the columns listed in onValidateSchema, then onOpen. The CREATE
 * TABLE text, the column list and the identity hash must change together, or an existing file
 * fails the check.
 */
package org.prirevia.ultrasonic.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Hand-kept in the shape Room generates, like MetaDatabase_Impl: schema version 1 with the one
 * table ServerSetting. Room.databaseBuilder finds this class by name.
 */
@Suppress("LocalVariableName")
class AppDatabase_Impl : AppDatabase() {
    /**
     * Built on the first serverSettingDao() call and reused after that, so one database instance
     * hands out a single DAO.
     */
    private val _serverSettingDao: Lazy<ServerSettingDao> = lazy {
        ServerSettingDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 1 and the identity hash; Room compares the hash with the one stored in
        // room_master_table to tell whether the file holds this schema, so it must equal the value
        // written in createAllTables.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "5cc0243dedf613574a5a800e48d0797f", "5cc0243dedf613574a5a800e48d0797f") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // `index` is quoted because INDEX is an SQL keyword; the six *Support columns and
                // color, musicFolderId and minimumApiVersion lack NOT NULL, so they may hold null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `ServerSetting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `index` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `color` INTEGER, `userName` TEXT NOT NULL, `password` TEXT NOT NULL, `jukeboxByDefault` INTEGER NOT NULL, `allowSelfSignedCertificate` INTEGER NOT NULL, `forcePlainTextPassword` INTEGER NOT NULL, `musicFolderId` TEXT, `minimumApiVersion` TEXT, `chatSupport` INTEGER, `bookmarkSupport` INTEGER, `shareSupport` INTEGER, `podcastSupport` INTEGER, `jukeboxSupport` INTEGER, `videoSupport` INTEGER)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 is where Room keeps the identity hash; OR REPLACE lets the statement run
                // again without a key clash.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5cc0243dedf613574a5a800e48d0797f')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                // Drops only the data table; room_master_table stays.
                connection.execSQL("DROP TABLE IF EXISTS `ServerSetting`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Starts the invalidation tracker on this connection so that observers of
                // ServerSetting learn of writes.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columns: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // Arguments are name, type, not-null, primary-key position and default: id is key
                // column 1, every other column is 0, and not-null matches NOT NULL in the CREATE
                // TABLE.
                _columns.put("id", Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columns.put("index", Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columns.put("name", Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columns.put("url", Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columns.put("color", Column("color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columns.put("userName", Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columns.put("password", Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columns.put("jukeboxByDefault", Column("jukeboxByDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columns.put("allowSelfSignedCertificate", Column("allowSelfSignedCertificate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columns.put("forcePlainTextPassword", Column("forcePlainTextPassword", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columns.put("musicFolderId", Column("musicFolderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columns.put("minimumApiVersion", Column("minimumApiVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                for (flag in listOf("chatSupport", "bookmarkSupport", "shareSupport", "podcastSupport", "jukeboxSupport", "videoSupport")) {
                    _columns.put(flag, Column(flag, "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                }
                // Expects no foreign keys and no indices; read() takes what the file actually has,
                // and any difference makes the check fail.
                val _info = TableInfo("ServerSetting", _columns, mutableSetOf(), mutableSetOf())
                val _existing: TableInfo = read(connection, "ServerSetting")
                if (!_info.equals(_existing)) {
                    // The failed result carries both table descriptions, so the message shows
                    // which column differs, and Room does not open the database.
                    return ValidationResult(false,
                            "ServerSetting(org.prirevia.ultrasonic.data.ServerSetting).\n Expected:\n${_info}\n Found:\n${_existing}")
                }
                return ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    public override fun clearAllTables() {
        // false because the table has no foreign keys; the rows of ServerSetting are deleted and
        // the table is kept.
        super.performClear(false, "ServerSetting")
    }

    /**
     * No shadow tables and no views; only ServerSetting is watched.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "ServerSetting")

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(ServerSettingDao::class to ServerSettingDao_Impl.getRequiredConverters())

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    public override fun serverSettingDao(): ServerSettingDao = _serverSettingDao.value
}
