/*
 * Supplies the SQL and parameter binding that ServerSettingDao_Impl's insert uses to write
 * ServerSetting rows. The base adapter prepares the createQuery statement and calls bind for each
 * entity, so parameter positions 1 to 18 must match the column list in the SQL.
 */
package org.prirevia.ultrasonic.data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

internal class ServerSettingInsertAdapter : EntityInsertAdapter<ServerSetting>() {
  /**
   * OR REPLACE deletes any existing row that clashes on a primary key or unique constraint before
   * inserting, so a setting whose key already exists overwrites the old row instead of failing.
   * nullif(?, 0) turns an id of 0 into NULL. If id is the integer primary key, SQLite then assigns
   * a new rowid, while any other id, such as 5, is stored as given.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ServerSetting` (`id`,`index`,`name`,`url`,`color`,`userName`,`password`,`jukeboxByDefault`,`allowSelfSignedCertificate`,`forcePlainTextPassword`,`musicFolderId`,`minimumApiVersion`,`chatSupport`,`bookmarkSupport`,`shareSupport`,`podcastSupport`,`jukeboxSupport`,`videoSupport`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ServerSetting) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.index.toLong())
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.url)
    // An absent value binds SQL NULL, so a null color is stored as NULL rather than 0.
    val _tmpColor: Int? = entity.color
    if (_tmpColor == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpColor.toLong())
    }
    statement.bindText(6, entity.userName)
    statement.bindText(7, entity.password)
    // Flags are stored as 1 or 0, matching the reads in ServerSettingDao_Impl that treat any
    // nonzero value as true.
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
    // Nullable flags keep three states: null binds NULL, true binds 1 and false binds 0, and these
    // read back as null, true and false.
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
  }
}
