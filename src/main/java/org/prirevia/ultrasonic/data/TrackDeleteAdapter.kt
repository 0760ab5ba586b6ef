/*
 * Gives Room a delete statement for Track rows that matches both id and serverId, so a track is
 * removed only for its own server.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import org.prirevia.ultrasonic.domain.Track

class TrackDeleteAdapter :
    EntityDeleteOrUpdateAdapter<Track>() {
    protected override fun createQuery(): String {
        return "DELETE FROM `tracks` WHERE `id` = ? AND `serverId` = ?"
    }

    protected override fun bind(statement: SQLiteStatement, entity: Track) {
        // Indexes are 1-based and follow the placeholder order in createQuery: id first, then
        // serverId.
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.serverId.toLong())
    }
}
