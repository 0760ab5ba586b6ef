/*
 * Declares membership queries and edits that link rooms to playlists; unlike RoomAlbumDao it does
 * not extend GenericDao.
 */
package org.prirevia.ultrasonic.data;

import java.util.List;

import org.prirevia.ultrasonic.domain.RoomPlaylist;

public interface RoomPlaylistDao {
    List<RoomPlaylist> getRoomPlaylistsForRoom(String roomId);

    List<String> getPlaylistIdsForRoom(String roomId);

    int getPlaylistCountForRoom(String roomId);

    void insert(RoomPlaylist roomPlaylist);

    int delete(String roomId, String playlistId);

    void deleteForRoom(String roomId);

    int countPlaylistsInRoom(String roomId);

    int isPlaylistInRoom(String roomId, String playlistId);

    /**
     * Argument order is roomId, playlistId, newOrder, with no serverId, unlike
     * RoomAlbumDao.updateDisplayOrder.
     */
    int updateDisplayOrder(String roomId, String playlistId, int newOrder);

    void deleteAll();
}
