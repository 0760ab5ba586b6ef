package org.prirevia.ultrasonic.data;

import java.util.List;

public interface RoomAlbumDao extends GenericDao {
    List getAlbumIdsForRoom(String roomId);

    int getAlbumCountForRoom(String roomId);

    int isAlbumInRoom(String roomId, String albumId);

    int delete(String roomId, String albumId);

    void deleteForRoom(String roomId);

    void deleteAll();

    List getAlbumsForRoomAndServer(String roomId, int serverId);

    List getAlbumsForRoomFlexible(String roomId);

    List get();

    /**
     * Argument order differs from RoomPlaylistDao: newOrder comes before albumId, and newOrder and
     * displayOrder are both int, so swapping them still compiles.
     */
    int updateDisplayOrder(String roomId, int newOrder, String albumId, int displayOrder);
}
