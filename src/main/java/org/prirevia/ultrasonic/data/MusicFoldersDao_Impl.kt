/*
 * Gives Room a MusicFoldersDao to hand out: it holds the database, runs no query and needs no type
 * converters.
 */
package org.prirevia.ultrasonic.data

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

/**
 * Implements MusicFoldersDao; the interface declares no queries.
 */
public class MusicFoldersDao_Impl(
  @Suppress("unused") private val __db: RoomDatabase,
) : MusicFoldersDao {
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
