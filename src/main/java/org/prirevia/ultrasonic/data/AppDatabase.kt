package org.prirevia.ultrasonic.data

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The app-wide database: the list of music servers. Each server's own data lives in its
 * MetaDatabase.
 */
@Database(entities = [ServerSetting::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun serverSettingDao(): ServerSettingDao
}
