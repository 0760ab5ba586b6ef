/*
 * Deletes one ServerSetting row chosen by its id.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class ServerSettingDeleteAdapter : EntityDeleteOrUpdateAdapter<ServerSetting>() {
  protected override fun createQuery(): String = "DELETE FROM `ServerSetting` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ServerSetting) {
    // Only the id is bound, into the single parameter.
    statement.bindLong(1, entity.id.toLong())
  }
}
