package org.prirevia.ultrasonic.data;

import java.util.List;

import org.prirevia.ultrasonic.domain.Album;
import org.prirevia.ultrasonic.domain.RoomAlbum;

public interface RoomAlbumDao extends GenericDao<RoomAlbum> {
    List<String> getAlbumIdsForRoom(String roomId);

    int getAlbumCountForRoom(String roomId);

    int isAlbumInRoom(String roomId, String albumId);

    int delete(String roomId, String albumId);

    void deleteForRoom(String roomId);

    void deleteAll();

    List<Album> getAlbumsForRoomAndServer(String roomId, int serverId);

    List<Album> getAlbumsForRoomFlexible(String roomId);

    List<RoomAlbum> get();

    /**
     * Argument order differs from RoomPlaylistDao: serverId comes before albumId, and serverId and
     * displayOrder are both int, so swapping them still compiles.
     */
    int updateDisplayOrder(String roomId, int serverId, String albumId, int displayOrder);
}
