/*
 * Holds the Room write adapters for the `artist_time_patterns` table behind ArtistTimePatternDao.
 * Both an insert adapter and an update adapter are built once in init, share the RoomDatabase, and
 * carry the SQL text for their statements.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ArtistTimePatternDao_Impl(
  __db: RoomDatabase,
) : ArtistTimePatternDao {
  private val db: RoomDatabase

  private val __insertAdapterOfArtistTimePattern: EntityInsertAdapter<ArtistTimePattern>

  private val __updateAdapterOfArtistTimePattern: EntityDeleteOrUpdateAdapter<ArtistTimePattern>
  init {
    this.db = __db
    this.__insertAdapterOfArtistTimePattern = object : EntityInsertAdapter<ArtistTimePattern>() {
      // nullif(?, 0) turns a bound id of 0 into NULL, so such a row is written without an explicit
      // id. OR REPLACE overwrites a row that collides on a key or unique constraint.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `artist_time_patterns` (`id`,`artistId`,`artistName`,`timeContext`,`hourOfDay`,`dayType`,`affinityScore`,`playCount`,`avgCompletionRate`,`recentTrend`,`lastUpdated`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      // Binding is not supported for this entity
      protected override fun bind(statement: SQLiteStatement, entity: ArtistTimePattern) {
        throw NullPointerException()
      }
    }
    this.__updateAdapterOfArtistTimePattern = object : EntityDeleteOrUpdateAdapter<ArtistTimePattern>() {
      // OR ABORT stops the statement on a constraint violation and undoes its changes. The twelfth
      // placeholder, in the WHERE clause, picks the row by id, while the first placeholder sets
      // the id value written.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `artist_time_patterns` SET `id` = ?,`artistId` = ?,`artistName` = ?,`timeContext` = ?,`hourOfDay` = ?,`dayType` = ?,`affinityScore` = ?,`playCount` = ?,`avgCompletionRate` = ?,`recentTrend` = ?,`lastUpdated` = ? WHERE `id` = ?"

      // Binding is not supported for this entity
      protected override fun bind(statement: SQLiteStatement, entity: ArtistTimePattern) {
        throw NullPointerException()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
