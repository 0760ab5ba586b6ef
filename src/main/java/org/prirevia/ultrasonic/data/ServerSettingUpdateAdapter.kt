/*
 * Supplies the SQL and binding that ServerSettingDao_Impl's update uses to rewrite a whole
 * ServerSetting row chosen by id. Parameters 1 to 18 set every column, in the same order and with
 * the same null and flag encoding as the insert adapter. Parameter 19 is the id in the WHERE
 * clause.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

internal class ServerSettingUpdateAdapter : EntityDeleteOrUpdateAdapter<ServerSetting>() {
  /**
   * OR ABORT makes a constraint violation throw and undo only this statement's change. An entity
   * whose id matches no row updates nothing and raises no error.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `ServerSetting` SET `id` = ?,`index` = ?,`name` = ?,`url` = ?,`color` = ?,`userName` = ?,`password` = ?,`jukeboxByDefault` = ?,`allowSelfSignedCertificate` = ?,`forcePlainTextPassword` = ?,`musicFolderId` = ?,`minimumApiVersion` = ?,`chatSupport` = ?,`bookmarkSupport` = ?,`shareSupport` = ?,`podcastSupport` = ?,`jukeboxSupport` = ?,`videoSupport` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: ServerSetting) {
    // The id is also written into the SET list; since it equals the WHERE value bound at 19, the
    // row keeps its id.
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.index.toLong())
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.url)
    val _tmpColor: Int? = entity.color
    if (_tmpColor == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpColor.toLong())
    }
    statement.bindText(6, entity.userName)
    statement.bindText(7, entity.password)
    // true is stored as 1 and false as 0, the same encoding insert uses, so updated and inserted
    // rows read back alike.
    val _tmp: Int = if (entity.jukeboxByDefault) 1 else 0
    statement.bindLong(8, _tmp.toLong())
    val _tmp_1: Int = if (entity.allowSelfSignedCertificate) 1 else 0
    statement.bindLong(9, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.forcePlainTextPassword) 1 else 0
    statement.bindLong(10, _tmp_2.toLong())
    val _tmpMusicFolderId: String? = entity.musicFolderId
    if (_tmpMusicFolderId == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpMusicFolderId)
    }
    val _tmpMinimumApiVersion: String? = entity.minimumApiVersion
    if (_tmpMinimumApiVersion == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpMinimumApiVersion)
    }
    // A null flag binds NULL, so updating with null clears a stored true or false rather than
    // leaving it in place.
    val _tmpChatSupport: Int? = entity.chatSupport?.let { if (it) 1 else 0 }
    if (_tmpChatSupport == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, _tmpChatSupport.toLong())
    }
    val _tmpBookmarkSupport: Int? = entity.bookmarkSupport?.let { if (it) 1 else 0 }
    if (_tmpBookmarkSupport == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmpBookmarkSupport.toLong())
    }
    val _tmpShareSupport: Int? = entity.shareSupport?.let { if (it) 1 else 0 }
    if (_tmpShareSupport == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, _tmpShareSupport.toLong())
    }
    val _tmpPodcastSupport: Int? = entity.podcastSupport?.let { if (it) 1 else 0 }
    if (_tmpPodcastSupport == null) {
      statement.bindNull(16)
    } else {
      statement.bindLong(16, _tmpPodcastSupport.toLong())
    }
    val _tmpJukeboxSupport: Int? = entity.jukeboxSupport?.let { if (it) 1 else 0 }
    if (_tmpJukeboxSupport == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmpJukeboxSupport.toLong())
    }
    val _tmpVideoSupport: Int? = entity.videoSupport?.let { if (it) 1 else 0 }
    if (_tmpVideoSupport == null) {
      statement.bindNull(18)
    } else {
      statement.bindLong(18, _tmpVideoSupport.toLong())
    }
    // Binds the WHERE id. If the SET list gains a column, this position must move so that it stays
    // last.
    statement.bindLong(19, entity.id.toLong())
  }
}
