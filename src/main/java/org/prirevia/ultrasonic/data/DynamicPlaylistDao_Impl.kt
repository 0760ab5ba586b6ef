/*
 * Holds the Room data access pieces for the dynamic_playlists table: one database handle and three
 * entity adapters, all set up once in the constructor. Each adapter supplies the SQL for
 * inserting, deleting or updating a DynamicPlaylist.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(
	names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"],
)
public class DynamicPlaylistDao_Impl(
	__db: RoomDatabase,
) : DynamicPlaylistDao {
	private val db: RoomDatabase

	private val insertAdapter: EntityInsertAdapter<DynamicPlaylist>

	private val deleteAdapter: EntityDeleteOrUpdateAdapter<DynamicPlaylist>

	private val updateAdapter: EntityDeleteOrUpdateAdapter<DynamicPlaylist>
	init {
		this.db = __db
		this.insertAdapter = object : EntityInsertAdapter<DynamicPlaylist>() {
			// OR REPLACE makes an insert whose id already exists replace that row instead of
			// failing.
			protected override fun createQuery(): String = "INSERT OR REPLACE INTO `dynamic_playlists` (`id`,`type`,`name`,`generatedAt`,`trackIds`,`metadata`,`validUntil`) VALUES (?,?,?,?,?,?,?)"

			// Binding always fails
			protected override fun bind(statement: SQLiteStatement, entity: DynamicPlaylist) {
				throw NullPointerException()
			}
		}
		this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<DynamicPlaylist>() {
			// Deletion matches on id alone, so only the entity's id matters here.
			protected override fun createQuery(): String = "DELETE FROM `dynamic_playlists` WHERE `id` = ?"

			// Binding always fails
			protected override fun bind(statement: SQLiteStatement, entity: DynamicPlaylist) {
				throw NullPointerException()
			}
		}
		this.updateAdapter = object : EntityDeleteOrUpdateAdapter<DynamicPlaylist>() {
			// Eight placeholders: seven set the columns and the last selects the row by id. OR
			// ABORT cancels this statement's change if a constraint fails.
			protected override fun createQuery(): String = "UPDATE OR ABORT `dynamic_playlists` SET `id` = ?,`type` = ?,`name` = ?,`generatedAt` = ?,`trackIds` = ?,`metadata` = ?,`validUntil` = ? WHERE `id` = ?"

			// Binding always fails
			protected override fun bind(statement: SQLiteStatement, entity: DynamicPlaylist) {
				throw NullPointerException()
			}
		}
	}

	public companion object {
		/**
		 * An empty list means this DAO needs no type converters.
		 */
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
