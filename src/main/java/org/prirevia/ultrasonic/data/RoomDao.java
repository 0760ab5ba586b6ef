/*
 * Declares reads, deletes and updates for Room records, including grouping by header, starred
 * ordering and the stored album and playlist counts.
 */
package org.prirevia.ultrasonic.data;

import java.util.List;

import org.prirevia.ultrasonic.domain.Room;

public interface RoomDao extends GenericDao<Room> {
    List<Room> get();

    Room get(String id);

    /**
     * Takes the same String id as get(String), under a different name.
     */
    Room getById(String id);

    void deleteAll();

    void delete(String id);

    List<Room> getUngroupedRooms();

    List<Room> getRoomsByGroup(String groupHeader);

    void updateAlbumCount(String roomId, int count);

    void updatePlaylistCount(String roomId, int count);

    List<Room> getOrderedByStarred();

    void update(Room obj);
}
