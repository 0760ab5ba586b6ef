/*
 * Keeps a per-server list of rooms in a local metadata database and lets the UI create, delete,
 * star, group and reorder rooms and attach albums and playlists to them. Each public operation
 * switches to the IO dispatcher, works through the DAOs of the active server's database, and on
 * success re-reads all rooms and posts them to the shared list. Failures are caught and logged,
 * and the method returns false, null or an empty list instead of throwing. Starred and group
 * ordering are stored as dense indices rewritten on every reorder. Group names are not stored on
 * their own; they exist only as the header field of the rooms that carry them.
 */
package org.prirevia.ultrasonic.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.domain.RoomAlbum
import org.prirevia.ultrasonic.domain.RoomPlaylist
import timber.log.Timber
import java.util.UUID

class RoomListModel(application: Application) : GenericListModel(application) {
    /**
     * Shared room list observed by the UI. It is written from IO threads, so updates go through
     * postValue, and readers of value see only the last dispatched list.
     */
    val list = MutableLiveData(listOf<Room>())
    
    /**
     * Loads every room from the active server's database and posts it. Errors are only logged, so
     * the list keeps its previous value.
     */
    suspend fun getRooms(refresh: Boolean = false) {
        withContext(Dispatchers.IO) {
            try {
                val roomDao = activeServerProvider.getActiveMetaDatabase().roomDao()
                val rooms = roomDao.get()
                list.postValue(rooms)
                Timber.d("Retrieved ${rooms.size} rooms")
            } catch (e: Exception) {
                Timber.e(e, "Error retrieving rooms")
            }
        }
    }
    
    /**
     * Builds a room with a random UUID id, the active server's id, the current time and an album
     * count of zero, then stores it. Returns the new room, or null if any step throws.
     */
    suspend fun createRoom(name: String, description: String): Room? {
        return withContext(Dispatchers.IO) {
            try {
                val roomDao = activeServerProvider.getActiveMetaDatabase().roomDao()
                // The id is generated here, so two rooms with the same name are still distinct
                // rows.
                val room = Room(
                    id = UUID.randomUUID().toString(),
                    serverId = activeServer.id,
                    name = name,
                    description = description,
                    created = System.currentTimeMillis(),
                    albumCount = 0
                )
                roomDao.insert(room)
                
                // Trigger refresh
                val rooms = roomDao.get()
                // Re-reading from the DAO rather than appending locally keeps the list in whatever
                // order the DAO query returns.
                list.postValue(rooms)
                
                Timber.d("Created new room: $name")
                room
            } catch (e: Exception) {
                Timber.e(e, "Error creating room: $name")
                null
            }
        }
    }
    
    /**
     * Removes the album links and playlist links for the room before the room row itself, so no
     * link rows are left pointing at a deleted room. Returns false if any of the three deletes or
     * the refresh throws.
     */
    suspend fun deleteRoom(roomId: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val metaDatabase = activeServerProvider.getActiveMetaDatabase()
                val roomDao = metaDatabase.roomDao()
                val roomAlbumDao = metaDatabase.roomAlbumDao()
                val roomPlaylistDao = metaDatabase.roomPlaylistDao()
                
                // Delete related data first (cascade deletion)
                roomAlbumDao.deleteForRoom(roomId)
                roomPlaylistDao.deleteForRoom(roomId)
                
                // Delete the room itself
                roomDao.delete(roomId)
                
                // Trigger refresh
                val rooms = roomDao.get()
                list.postValue(rooms)
                
                Timber.d("Deleted room with ID: $roomId")
                true
            } catch (e: Exception) {
                Timber.e(e, "Error deleting room with ID: $roomId")
                false
            }
        }
    }
    
    /**
     * Convenience overload that deletes by the room's id.
     */
    suspend fun deleteRoom(room: Room): Boolean {
        return deleteRoom(room.id)
    }
    
    /**
     * Links an album to a room. The call is idempotent: an album already in the room returns true
     * without writing anything. Otherwise it makes sure the album row exists, inserts the link
     * with the current time, and recomputes the room's album count.
     */
    suspend fun addAlbumToRoom(roomId: String, album: Album): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val metaDatabase = activeServerProvider.getActiveMetaDatabase()
                val roomAlbumDao = metaDatabase.roomAlbumDao()
                val roomDao = metaDatabase.roomDao()
                val albumDao = metaDatabase.albumDao()
                
                // Check if album is already in room
                val existingCount = roomAlbumDao.isAlbumInRoom(roomId, album.id)
                // isAlbumInRoom returns a count, so any value above zero means a link already
                // exists.
                if (existingCount > 0) {
                    Timber.d("Album ${album.id} is already in room $roomId")
                    return@withContext true
                }
                
                // Insert album into main table if it doesn't exist
                val existingAlbum = albumDao.get(album.id)
                // A missing album is inserted in full. An existing one is overwritten only when
                // its stored name is null or empty and the incoming name is not; otherwise the
                // stored row is left as is.
                if (existingAlbum == null) {
                    albumDao.insert(album)
                    Timber.d("Inserted album ${album.id} (${album.name}) into database")
                } else if (existingAlbum.name.isNullOrEmpty() && !album.name.isNullOrEmpty()) {
                    // Update album with proper name if existing one has null/empty name
                    albumDao.update(album)
                    Timber.d("Updated album ${album.id} with name ${album.name} in database")
                }
                
                // Add album to room
                roomAlbumDao.insert(
                    RoomAlbum(
                        roomId = roomId,
                        serverId = activeServer.id,
                        albumId = album.id,
                        addedDate = System.currentTimeMillis()
                    )
                )
                
                // Update room album count
                updateRoomAlbumCount(roomId)
                
                Timber.d("Added album ${album.id} to room $roomId")
                true
            } catch (e: Exception) {
                // Any failure, including in the insert of the link, returns false. Steps that ran
                // before the failure are not rolled back here.
                Timber.e(e, "Error adding album ${album.id} to room $roomId")
                false
            }
        }
    }
    
    /**
     * Returns the albums linked to a room through the DAO's flexible query, or an empty list if
     * the query throws.
     */
    suspend fun getAlbumsForRoom(roomId: String): List<Album> {
        return withContext(Dispatchers.IO) {
            try {
                val metaDatabase = activeServerProvider.getActiveMetaDatabase()
                val roomAlbumDao = metaDatabase.roomAlbumDao()
                
                // Get albums for room using the flexible query
                val albums = roomAlbumDao.getAlbumsForRoomFlexible(roomId)
                Timber.d("Retrieved ${albums.size} albums for room $roomId")
                albums
            } catch (e: Exception) {
                Timber.e(e, "Error retrieving albums for room $roomId")
                emptyList()
            }
        }
    }
    
    /**
     * Recomputes the stored album count as the size of the flexible album query, so the count
     * matches what getAlbumsForRoom would return. For example, with three links it writes
     * albumCount = 3. It does nothing for an unknown room id. It also posts the refreshed list,
     * and errors are logged without reaching the caller.
     */
    private suspend fun updateRoomAlbumCount(roomId: String) {
        withContext(Dispatchers.IO) {
            try {
                val metaDatabase = activeServerProvider.getActiveMetaDatabase()
                val roomAlbumDao = metaDatabase.roomAlbumDao()
                val roomDao = metaDatabase.roomDao()
                
                val room = roomDao.get(roomId)
                if (room != null) {
                    // Count albums using the flexible query
                    val albums = roomAlbumDao.getAlbumsForRoomFlexible(roomId)
                    val count = albums.size
                    
                    // copy keeps every other field of the stored room and replaces only
                    // albumCount.
                    val updatedRoom = room.copy(albumCount = count)
                    roomDao.update(updatedRoom)
                    
                    // Trigger refresh
                    val rooms = roomDao.get()
                    list.postValue(rooms)
                    
                    Timber.d("Updated album count for room $roomId to $count")
                }
            } catch (e: Exception) {
                Timber.e(e, "Error updating album count for room $roomId: ${e.message}")
            }
        }
    }
    
    /**
     * Links a playlist to a room in the same idempotent way as albums, returning true when the
     * link already exists. Unlike albums, no playlist row is inserted into any other table.
     */
    suspend fun addPlaylistToRoom(roomId: String, playlist: Playlist): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val metaDatabase = activeServerProvider.getActiveMetaDatabase()
                val roomPlaylistDao = metaDatabase.roomPlaylistDao()
                val roomDao = metaDatabase.roomDao()
                
                // Check if playlist is already in room
                val existingCount = roomPlaylistDao.isPlaylistInRoom(roomId, playlist.id)
                if (existingCount > 0) {
                    Timber.d("Playlist ${playlist.id} is already in room $roomId")
                    return@withContext true
                }
                
                // Add playlist to room
                roomPlaylistDao.insert(
                    RoomPlaylist(
                        roomId = roomId,
                        serverId = activeServer.id,
                        playlistId = playlist.id,
                        addedDate = System.currentTimeMillis()
                    )
                )
                
                // Update room playlist count
                updateRoomPlaylistCount(roomId)
                
                Timber.d("Added playlist ${playlist.id} to room $roomId")
                true
            } catch (e: Exception) {
                Timber.e(e, "Error adding playlist ${playlist.id} to room $roomId")
                false
            }
        }
    }
    
    /**
     * Runs on the caller's dispatcher, since it has no withContext of its own. Here that is IO,
     * because the only caller is inside addPlaylistToRoom. It writes the count through a dedicated
     * DAO update instead of copying the room.
     */
    private suspend fun updateRoomPlaylistCount(roomId: String) {
        try {
            val metaDatabase = activeServerProvider.getActiveMetaDatabase()
            val roomDao = metaDatabase.roomDao()
            val roomPlaylistDao = metaDatabase.roomPlaylistDao()
            
            // Check if room exists before updating count
            val room = roomDao.getById(roomId)
            // An unknown room id ends the update silently.
            if (room == null) {
                return
            }
            
            val playlistCount = roomPlaylistDao.countPlaylistsInRoom(roomId)
            roomDao.updatePlaylistCount(roomId, playlistCount)
            
            Timber.d("Updated playlist count for room $roomId: $playlistCount")
        } catch (e: Exception) {
            Timber.e(e, "Error updating playlist count for room $roomId")
        }
    }
    
    /**
     * Clears all rooms and both link tables in the active server's database. The link tables are
     * emptied before the rooms, matching the order used in deleteRoom, and an empty list is then
     * posted.
     */
    suspend fun resetDatabase(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val metaDatabase = activeServerProvider.getActiveMetaDatabase()
                val roomDao = metaDatabase.roomDao()
                val roomAlbumDao = metaDatabase.roomAlbumDao()
                val roomPlaylistDao = metaDatabase.roomPlaylistDao()
                
                // Delete all data from tables
                roomAlbumDao.deleteAll()
                roomPlaylistDao.deleteAll()
                roomDao.deleteAll()
                
                // Trigger refresh
                val rooms = roomDao.get()
                list.postValue(rooms)
                
                Timber.d("Database reset successful")
                true
            } catch (e: Exception) {
                Timber.e(e, "Error resetting database: ${e.message}")
                false
            }
        }
    }
    
    /**
     * Writes a copy of the given room with the new starred flag. Every other field comes from the
     * caller's object, not from the database, so a stale Room passed in is written back as it is.
     */
    suspend fun setRoomStarred(room: Room, starred: Boolean): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val roomDao = activeServerProvider.getActiveMetaDatabase().roomDao()
                val updatedRoom = room.copy(starred = starred)
                roomDao.update(updatedRoom)
                
                // Trigger refresh
                val rooms = roomDao.get()
                list.postValue(rooms)
                
                Timber.d("Updated starred state for room ${room.id} to $starred")
                true
            } catch (e: Exception) {
                Timber.e(e, "Error updating starred state for room ${room.id}: ${e.message}")
                false
            }
        }
    }
    
    /**
     * Moves one starred room within the starred ordering. Indices refer to the starred rooms of
     * the current list, sorted by starredOrder, and not to the whole room list.
     */
    suspend fun reorderStarredRooms(fromIndex: Int, toIndex: Int): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val roomDao = activeServerProvider.getActiveMetaDatabase().roomDao()
                
                // Get current starred rooms with their order
                val allRooms = list.value ?: emptyList()
                val starredRooms = allRooms.filter { it.starred }.sortedBy { it.starredOrder }.toMutableList()
                
                // Both indices must lie in 0 until the number of starred rooms. An out-of-range
                // index, including any index when nothing is starred, returns false without
                // writing.
                if (fromIndex < 0 || fromIndex >= starredRooms.size || toIndex < 0 || toIndex >= starredRooms.size) {
                    Timber.w("Invalid indices for reordering: fromIndex=$fromIndex, toIndex=$toIndex, size=${starredRooms.size}")
                    return@withContext false
                }
                
                // Move the room in the list
                val roomToMove = starredRooms.removeAt(fromIndex)
                // Remove-then-insert shifts the rooms in between. For example, starred [A, B, C]
                // with fromIndex 0 and toIndex 2 becomes [B, C, A].
                starredRooms.add(toIndex, roomToMove)
                
                // Update the starredOrder for all affected rooms
                starredRooms.forEachIndexed { index, room ->
                    val updatedRoom = room.copy(starredOrder = index)
                    roomDao.update(updatedRoom)
                }
                
                // Trigger refresh
                val rooms = roomDao.get()
                list.postValue(rooms)
                
                Timber.d("Reordered starred rooms: moved room from $fromIndex to $toIndex")
                true
            } catch (e: Exception) {
                Timber.e(e, "Error reordering starred rooms: ${e.message}")
                false
            }
        }
    }
    
    // Group management functions
    fun getAvailableGroups(): List<String> {
        val allRooms = list.value ?: emptyList()
        return allRooms.mapNotNull { it.groupHeader }
            .distinct()
            .sorted()
    }
    
    /**
     * Moves a room into a group, or out of all groups when the header is null, and places it last
     * in that group. Returns false for an unknown room id or on error.
     */
    suspend fun moveRoomToGroup(roomId: String, newGroupHeader: String?): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val roomDao = activeServerProvider.getActiveMetaDatabase().roomDao()
                
                val room = roomDao.getById(roomId)
                if (room != null) {
                    // Calculate the new group order
                    val roomsInTargetGroup = if (newGroupHeader != null) {
                        roomDao.getRoomsByGroup(newGroupHeader)
                    } else {
                        roomDao.getUngroupedRooms()
                    }
                    
                    // New position is one past the highest existing groupOrder, or 0 for an empty
                    // group. For example, orders 0, 1 and 4 give 5. If the room is already in the
                    // target group, its own order is counted too.
                    val newGroupOrder = (roomsInTargetGroup.maxOfOrNull { it.groupOrder } ?: -1) + 1
                    
                    val updatedRoom = room.copy(
                        groupHeader = newGroupHeader,
                        groupOrder = newGroupOrder
                    )
                    roomDao.update(updatedRoom)
                    
                    // Trigger refresh
                    val rooms = roomDao.get()
                    list.postValue(rooms)
                    
                    Timber.d("Moved room $roomId to group '$newGroupHeader' with order $newGroupOrder")
                    true
                } else {
                    Timber.w("Room not found: $roomId")
                    false
                }
            } catch (e: Exception) {
                Timber.e(e, "Error moving room $roomId to group $newGroupHeader")
                false
            }
        }
    }
    
    /**
     * With no room id, this only checks that the name is not already used by some room and returns
     * true. Nothing is stored, so the group appears in getAvailableGroups only once a room is
     * moved into it. With a room id, it returns the result of moveRoomToGroup, and an existing
     * name is accepted.
     */
    suspend fun createGroup(groupName: String, roomId: String?): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // If no room is specified, we're just creating a new group
                if (roomId == null) {
                    // Check if group already exists
                    val existingGroups = getAvailableGroups()
                    if (groupName in existingGroups) {
                        Timber.w("Group already exists: $groupName")
                        return@withContext false
                    }
                    return@withContext true
                }
                
                // Move room to the new group
                moveRoomToGroup(roomId, groupName)
            } catch (e: Exception) {
                Timber.e(e, "Error creating group $groupName")
                false
            }
        }
    }
    
    /**
     * Ungroups every room carrying this header, setting groupOrder to 0 for each, so all of them
     * share order 0 among the ungrouped rooms. An unknown header changes nothing and still returns
     * true.
     */
    suspend fun deleteGroup(groupHeader: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val roomDao = activeServerProvider.getActiveMetaDatabase().roomDao()
                
                // Get all rooms in this group and move them to ungrouped
                val roomsInGroup = roomDao.getRoomsByGroup(groupHeader)
                roomsInGroup.forEach { room ->
                    val updatedRoom = room.copy(groupHeader = null, groupOrder = 0)
                    roomDao.update(updatedRoom)
                }
                
                // Trigger refresh
                val rooms = roomDao.get()
                list.postValue(rooms)
                
                Timber.d("Deleted group '$groupHeader' and moved ${roomsInGroup.size} rooms to ungrouped")
                true
            } catch (e: Exception) {
                Timber.e(e, "Error deleting group $groupHeader")
                false
            }
        }
    }
    
    /**
     * Renames a group by rewriting the header on each of its rooms while keeping their groupOrder.
     * Renaming to the same name returns true without touching the database.
     */
    suspend fun renameGroup(oldName: String, newName: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                if (oldName == newName) {
                    return@withContext true
                }
                
                val roomDao = activeServerProvider.getActiveMetaDatabase().roomDao()
                
                // Check if new group name already exists
                val existingGroups = getAvailableGroups()
                // Renaming onto a name some room already uses is refused, so two groups cannot be
                // merged this way. The check reads the in-memory list, while the update reads the
                // database.
                if (newName in existingGroups) {
                    Timber.w("Group name already exists: $newName")
                    return@withContext false
                }
                
                // Get all rooms in the old group and update their group header
                val roomsInGroup = roomDao.getRoomsByGroup(oldName)
                roomsInGroup.forEach { room ->
                    val updatedRoom = room.copy(groupHeader = newName)
                    roomDao.update(updatedRoom)
                }
                
                // Trigger refresh
                val rooms = roomDao.get()
                list.postValue(rooms)
                
                Timber.d("Renamed group '$oldName' to '$newName' for ${roomsInGroup.size} rooms")
                true
            } catch (e: Exception) {
                Timber.e(e, "Error renaming group $oldName to $newName")
                false
            }
        }
    }
    
    /**
     * Moves a room within a group, or within the ungrouped rooms when groupHeader is null. Indices
     * refer to the order the DAO query returns for that group.
     */
    suspend fun reorderRoomsInGroup(groupHeader: String?, fromIndex: Int, toIndex: Int): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val roomDao = activeServerProvider.getActiveMetaDatabase().roomDao()
                
                // Get current rooms in the group
                val roomsInGroup = if (groupHeader != null) {
                    roomDao.getRoomsByGroup(groupHeader)
                } else {
                    roomDao.getUngroupedRooms()
                }.toMutableList()
                
                // Valid indices lie in 0 until the group size. For an empty or unknown group every
                // index is rejected and false is returned.
                if (fromIndex < 0 || fromIndex >= roomsInGroup.size || 
                    toIndex < 0 || toIndex >= roomsInGroup.size) {
                    Timber.w("Invalid indices for reordering: fromIndex=$fromIndex, toIndex=$toIndex, size=${roomsInGroup.size}")
                    return@withContext false
                }
                
                // Move the room in the list
                val roomToMove = roomsInGroup.removeAt(fromIndex)
                roomsInGroup.add(toIndex, roomToMove)
                
                // Update the groupOrder for all affected rooms
                roomsInGroup.forEachIndexed { index, room ->
                    val updatedRoom = room.copy(groupOrder = index)
                    roomDao.update(updatedRoom)
                }
                
                // Trigger refresh
                val rooms = roomDao.get()
                list.postValue(rooms)
                
                Timber.d("Reordered rooms in group '$groupHeader': moved room from $fromIndex to $toIndex")
                true
            } catch (e: Exception) {
                Timber.e(e, "Error reordering rooms in group $groupHeader")
                false
            }
        }
    }
    
    /**
     * Stores the new name with surrounding whitespace removed. A blank name becomes an empty
     * string and is not rejected. Returns false for an unknown room id.
     */
    suspend fun renameRoom(roomId: String, newName: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val roomDao = activeServerProvider.getActiveMetaDatabase().roomDao()
                
                val room = roomDao.getById(roomId)
                if (room != null) {
                    val updatedRoom = room.copy(name = newName.trim())
                    roomDao.update(updatedRoom)
                    
                    // Trigger refresh
                    val rooms = roomDao.get()
                    list.postValue(rooms)
                    
                    // The log shows the name as passed in, before trimming.
                    Timber.d("Renamed room $roomId to '$newName'")
                    true
                } else {
                    Timber.w("Room not found: $roomId")
                    false
                }
            } catch (e: Exception) {
                Timber.e(e, "Error renaming room $roomId to $newName")
                false
            }
        }
    }
}
