/*
 * Deletes Album rows matched on id and serverId alone, binding just those two values;
 * AlbumDao_Impl uses it as the adapter behind delete().
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import org.prirevia.ultrasonic.domain.Album

internal class AlbumDeleteAdapter :
    EntityDeleteOrUpdateAdapter<Album>() {
    protected override fun createQuery(): String = "DELETE FROM `albums` WHERE `id` = ? AND `serverId` = ?"

    protected override fun bind(
        statement: SQLiteStatement,
        entity: Album,
    ) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
    }
}
