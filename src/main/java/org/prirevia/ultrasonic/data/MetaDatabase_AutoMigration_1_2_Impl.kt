package org.prirevia.ultrasonic.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * The automatic migration from schema 1 to 2. The tables of those versions are not kept in this
 * project, so the step rewrites nothing; later steps need migrations supplied to the builder.
 */
internal class MetaDatabase_AutoMigration_1_2_Impl : Migration(1, 2) {
  public override fun migrate(connection: SQLiteConnection) {
  }
}
