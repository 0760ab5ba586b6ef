/*
 * Holds the albums, playlists and combined, ordered content of one room for the screen, exposed as
 * read-only LiveData backed by private mutable fields. loadRoomContent reads the room, then asks
 * loadRoomAlbums and loadRoomPlaylists for their items. It merges both into one list sorted by the
 * stored display order and posts every result together. Albums come from the local table first and
 * are fetched from the server when missing or lacking cover art, while playlists come only from
 * the server. The remove and reorder methods write to the DAOs and then either reload the room or
 * post the new order directly.
 */
package org.prirevia.ultrasonic.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.AlbumDao
import org.prirevia.ultrasonic.data.RoomAlbumDao
import org.prirevia.ultrasonic.data.RoomDao
import org.prirevia.ultrasonic.data.RoomPlaylistDao
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.RoomContent
import org.prirevia.ultrasonic.service.MusicService
import org.prirevia.ultrasonic.service.MusicServiceFactory
import timber.log.Timber

/**
 * All DAO, network and logging work is moved onto Dispatchers.IO, so results are published with
 * postValue instead of setValue.
 */
class RoomContentModel(
    private val roomDao: RoomDao,
    private val roomAlbumDao: RoomAlbumDao,
    private val roomPlaylistDao: RoomPlaylistDao,
    private val albumDao: AlbumDao,
    private val activeServerProvider: ActiveServerProvider
) : ViewModel() {

    private val _albums = MutableLiveData<List<Album>>()
    val albums: LiveData<List<Album>> = _albums

    private val _playlists = MutableLiveData<List<Playlist>>()
    val playlists: LiveData<List<Playlist>> = _playlists

    private val _roomContent = MutableLiveData<List<RoomContent>>()
    val roomContent: LiveData<List<RoomContent>> = _roomContent

    /**
     * Set to true at the start of each load or removal and back to false in its finally block.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Kept so the remove methods can reload the room under the same name they were last shown
     * with.
     */
    private val _roomName = MutableLiveData<String>("")
    val roomName: LiveData<String> = _roomName

    /**
     * Looked up through MusicServiceFactory on every access rather than stored, so each call uses
     * whatever service the factory currently returns.
     */
    private val musicService: MusicService
        get() = MusicServiceFactory.getMusicService()

    /**
     * Every exit path leaves the three content lists set: a missing room or any exception posts
     * empty lists, and isLoading is cleared in finally.
     */
    suspend fun loadRoomContent(roomId: String, roomName: String) {
        _isLoading.postValue(true)
        _roomName.postValue(roomName)
        Timber.d("Loading content for room $roomId ($roomName)")

        try {
            withContext(Dispatchers.IO) {
                // Album links are stored per server, so only links for the active server count
                // toward this room's order.
                val activeServerId = ActiveServerProvider.getActiveServerId()
                Timber.d("Active server ID: $activeServerId")

                // Get room details
                val room = roomDao.get(roomId)
                Timber.d("Room from database: $room")

                // An unknown room id clears all lists rather than keeping the previous room's
                // content on screen.
                if (room == null) {
                    Timber.e("Room not found in database: $roomId")
                    _albums.postValue(emptyList())
                    _playlists.postValue(emptyList())
                    _roomContent.postValue(emptyList())
                    return@withContext
                }

                // Get albums and playlists in the room
                val albums = loadRoomAlbums(roomId)
                val playlists = loadRoomPlaylists(roomId)

                // Get display order relationships
                val albumRelations = roomAlbumDao.get()
                    .filter { it.roomId == roomId && it.serverId == activeServerId }
                    .associateBy { it.albumId }
                // Playlist links are looked up by room only, with no server filter, unlike the
                // album links above.
                val playlistRelations = roomPlaylistDao.getRoomPlaylistsForRoom(roomId)
                    .associateBy { it.playlistId }

                // Create sorted content list
                val content = mutableListOf<Pair<Int, RoomContent>>()

                // Add albums with their display order
                albums.forEach { album ->
                    val relation = albumRelations[album.id]
                    // Items without a stored order get Int.MAX_VALUE, which places them after
                    // every item that has one.
                    val order = relation?.displayOrder ?: Int.MAX_VALUE
                    content.add(order to RoomContent.AlbumContent(album))
                }

                // Add playlists with their display order
                playlists.forEach { playlist ->
                    val relation = playlistRelations[playlist.id]
                    val order = relation?.displayOrder ?: Int.MAX_VALUE
                    content.add(order to RoomContent.PlaylistContent(playlist))
                }

                // sortBy is stable, so equal orders keep insertion order, albums before playlists.
                // Example: album A at 2, album B unlinked and playlist P at 0 sort to P, A, B.
                content.sortBy { it.first }
                val sortedContent = content.map { it.second }

                Timber.d("Loaded room content for $roomId: ${sortedContent.size} items (${albums.size} albums, ${playlists.size} playlists)")
                _albums.postValue(albums)
                _playlists.postValue(playlists)
                _roomContent.postValue(sortedContent)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error loading room content")
            _albums.postValue(emptyList())
            _playlists.postValue(emptyList())
            _roomContent.postValue(emptyList())
        } finally {
            // Runs after the early return for a missing room as well, so the loading flag never
            // stays set.
            _isLoading.postValue(false)
        }
    }

    /**
     * Returns the albums linked to this room on the active server, using local rows first and
     * filling gaps from the server when online. Ids that neither source can supply are left out,
     * and albums that still lack cover art keep their local data.
     */
    private suspend fun loadRoomAlbums(roomId: String): List<Album> {
        return withContext(Dispatchers.IO) {
            val activeServerId = ActiveServerProvider.getActiveServerId()
            val allRelations = roomAlbumDao.get()
            val roomRelations = allRelations.filter { it.roomId == roomId }
            Timber.d("All room-album relationships: ${allRelations.size}")
            Timber.d("Room-album relationships for this room: ${roomRelations.size}")

            // Narrows the room's links to those on the active server. The ids used below must
            // appear here.
            val albumRelations = roomRelations.filter { it.serverId == activeServerId }
            Timber.d("Room-album relationships for this room and server: ${albumRelations.size}")

            // distinct() drops ids linked more than once. The filter keeps only ids that have a
            // link on the active server.
            val albumIds = roomAlbumDao.getAlbumIdsForRoom(roomId).distinct()
                .filter { albumId -> albumRelations.any { it.albumId == albumId } }
            Timber.d("Album IDs for room $roomId: $albumIds")

            val albums = mutableListOf<Album>()
            val missingAlbumIds = mutableListOf<String>()
            val albumsNeedingCoverArt = mutableListOf<String>()

            // Try to get albums from local database first
            albumIds.forEach { albumId ->
                val album = albumDao.get(albumId)
                val existsInDatabase = album != null
                val dbServerId = album?.serverId
                val coverArt = album?.coverArt
                Timber.d("Album $albumId exists in albums table: $existsInDatabase, serverId: $dbServerId, coverArt: '$coverArt'")
                if (album != null) {
                    // Check if album has cover art metadata
                    if (coverArt.isNullOrBlank()) {
                        Timber.d("Album $albumId exists but missing cover art metadata, will refresh")
                        albumsNeedingCoverArt.add(albumId)
                    }
                    albums.add(album)
                } else {
                    // Not stored locally, so the album can only appear if one of the server
                    // lookups below finds it.
                    missingAlbumIds.add(albumId)
                }
            }

            // Fetch both missing albums AND albums needing cover art metadata from server if not in offline mode
            val albumsToFetch = missingAlbumIds + albumsNeedingCoverArt
            // Offline, nothing is fetched: missing albums are dropped and albums without cover art
            // keep their local rows.
            if (albumsToFetch.isNotEmpty() && !ActiveServerProvider.isOffline()) {
                Timber.d("Fetching ${albumsToFetch.size} albums from server (${missingAlbumIds.size} missing, ${albumsNeedingCoverArt.size} needing cover art)")

                // One list call with the 500 newest albums at offset 0 is tried first, so albums
                // recently added to a room can be matched without a request per id.
                try {
                    // Get all recent albums including newly created ones
                    val recentAlbums = musicService.getAlbumList2(AlbumListType.NEWEST, 500, 0, null)
                    Timber.d("Fetched ${recentAlbums.size} recent albums from server to search for missing albums")

                    // Each fetched album is written to albumDao so later loads find it locally.
                    // Missing ids are appended, and ids that need cover art replace their stale
                    // entry in place.
                    albumsToFetch.forEach { albumIdToFetch ->
                        val albumFromList = recentAlbums.find { it.id == albumIdToFetch }
                        if (albumFromList != null) {
                            Timber.d("Found album $albumIdToFetch in recent albums: title='${albumFromList.title}', coverArt='${albumFromList.coverArt}'")
                            // Persist this album to database for future use
                            albumDao.insert(albumFromList)
                            // If this was a missing album, add it to the list
                            if (missingAlbumIds.contains(albumIdToFetch)) {
                                albums.add(albumFromList)
                            } else {
                                // This album was in the list without cover art - replace it with fresh data
                                val existingIndex = albums.indexOfFirst { it.id == albumIdToFetch }
                                // The index check skips the replacement if the stale album is no
                                // longer in the list.
                                if (existingIndex >= 0) {
                                    albums[existingIndex] = albumFromList
                                    Timber.d("Updated album $albumIdToFetch with fresh cover art metadata")
                                }
                            }
                        } else {
                            // Albums older than the newest 500 are fetched one by one by id. A
                            // failure here is logged and affects only that album.
                            Timber.d("Album $albumIdToFetch not found in recent albums, trying direct fetch")
                            // If not found in recent albums, try direct fetch by ID
                            try {
                                val album = musicService.getAlbum(albumIdToFetch, null, false)
                                if (album != null) {
                                    Timber.d("Fetched album $albumIdToFetch from server: title='${album.title}', coverArt='${album.coverArt}'")
                                    albumDao.insert(album)
                                    if (missingAlbumIds.contains(albumIdToFetch)) {
                                        albums.add(album)
                                    } else {
                                        // Replace stale album data
                                        val existingIndex = albums.indexOfFirst { it.id == albumIdToFetch }
                                        if (existingIndex >= 0) {
                                            albums[existingIndex] = album
                                            Timber.d("Updated album $albumIdToFetch with fresh cover art metadata")
                                        }
                                    }
                                } else {
                                    Timber.w("Failed to fetch album $albumIdToFetch from server")
                                }
                            } catch (e: Exception) {
                                Timber.e(e, "Error fetching album $albumIdToFetch from server")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // If the list request throws, every id is fetched individually with the same
                    // insert and add-or-replace handling, each in its own try.
                    Timber.e(e, "Error fetching recent albums list")
                    // Fallback to individual fetches if album list fails
                    albumsToFetch.forEach { albumIdToFetch ->
                        try {
                            val album = musicService.getAlbum(albumIdToFetch, null, false)
                            if (album != null) {
                                Timber.d("Fetched album $albumIdToFetch from server (fallback): title='${album.title}', coverArt='${album.coverArt}'")
                                albumDao.insert(album)
                                if (missingAlbumIds.contains(albumIdToFetch)) {
                                    albums.add(album)
                                } else {
                                    // Replace stale album data
                                    val existingIndex = albums.indexOfFirst { it.id == albumIdToFetch }
                                    if (existingIndex >= 0) {
                                        albums[existingIndex] = album
                                        Timber.d("Updated album $albumIdToFetch with fresh cover art metadata (fallback)")
                                    }
                                }
                            } else {
                                Timber.w("Failed to fetch album $albumIdToFetch from server (fallback)")
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "Error fetching album $albumIdToFetch from server (fallback)")
                        }
                    }
                }
            } else if (albumsToFetch.isNotEmpty()) {
                Timber.d("Cannot fetch/update ${albumsToFetch.size} albums in offline mode")
            }

            // Order is the local hits in id order, then missing albums in the order they were
            // fetched. loadRoomContent re-sorts by display order afterwards.
            albums
        }
    }

    /**
     * Playlists are matched against the server's full playlist list. Offline, or when that request
     * throws, the result is empty even if the room has playlist links.
     */
    private suspend fun loadRoomPlaylists(roomId: String): List<Playlist> {
        return withContext(Dispatchers.IO) {
            ActiveServerProvider.getActiveServerId()
            val playlistIds = roomPlaylistDao.getPlaylistIdsForRoom(roomId)
            Timber.d("Playlist IDs for room $roomId: $playlistIds")

            val playlists = mutableListOf<Playlist>()

            // Only fetch playlists from server if not in offline mode
            if (!ActiveServerProvider.isOffline()) {
                Timber.d("Fetching playlists from server")
                try {
                    // Get all playlists from server that match our IDs
                    val allPlaylists = musicService.getPlaylists(false)
                    // Results follow the order of the server response, not the order of the room's
                    // playlist ids.
                    allPlaylists.forEach { playlist ->
                        if (playlistIds.contains(playlist.id)) {
                            Timber.d("Found playlist ${playlist.id} in server response")
                            playlists.add(playlist)
                        }
                    }

                    // Ids linked to the room but absent from the server response are only logged,
                    // not removed from the room.
                    val foundIds = playlists.map { it.id }
                    val missingIds = playlistIds.filter { !foundIds.contains(it) }
                    if (missingIds.isNotEmpty()) {
                        Timber.w("Could not find some playlists on server: $missingIds")
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Error fetching playlists from server")
                }
            }

            playlists
        }
    }

    /**
     * Deletes the link, stores the recount as the room's album count, then reloads the room so all
     * LiveData reflects the removal. The reload sets and clears isLoading itself before this
     * method's finally clears it again.
     */
    suspend fun removeAlbumFromRoom(roomId: String, album: Album) {
        _isLoading.postValue(true)
        try {
            withContext(Dispatchers.IO) {
                val deleted = roomAlbumDao.delete(roomId, album.id)
                Timber.d("Removed album ${album.id} from room $roomId: $deleted")

                // Update the album count for the room
                val newAlbumCount = roomAlbumDao.getAlbumCountForRoom(roomId)
                // The count is re-read from the link table after the delete, not decremented, so
                // it matches whatever links remain.
                roomDao.updateAlbumCount(roomId, newAlbumCount)

                // Reload room content
                val roomName = _roomName.value ?: ""
                // loadRoomContent is called from inside this IO context. Its own withContext keeps
                // the work on IO.
                loadRoomContent(roomId, roomName)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error removing album from room")
        } finally {
            _isLoading.postValue(false)
        }
    }

    /**
     * Same steps as removeAlbumFromRoom, using the playlist link table and the room's playlist
     * count.
     */
    suspend fun removePlaylistFromRoom(roomId: String, playlist: Playlist) {
        _isLoading.postValue(true)
        try {
            withContext(Dispatchers.IO) {
                val deleted = roomPlaylistDao.delete(roomId, playlist.id)
                Timber.d("Removed playlist ${playlist.id} from room $roomId: $deleted")

                // Update the playlist count for the room
                val newPlaylistCount = roomPlaylistDao.getPlaylistCountForRoom(roomId)
                roomDao.updatePlaylistCount(roomId, newPlaylistCount)

                // Reload room content
                val roomName = _roomName.value ?: ""
                loadRoomContent(roomId, roomName)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error removing playlist from room")
        } finally {
            _isLoading.postValue(false)
        }
    }

    /**
     * Each item's index in newOrder becomes its stored display order, so a list of album X then
     * playlist Y stores 0 for X and 1 for Y. The next loadRoomContent sorts them the same way.
     */
    suspend fun reorderContent(roomId: String, newOrder: List<RoomContent>) {
        withContext(Dispatchers.IO) {
            try {
                val activeServerId = ActiveServerProvider.getActiveServerId()

                // Update display order for each item
                newOrder.forEachIndexed { index, content ->
                    when (content) {
                        is RoomContent.AlbumContent -> {
                            // Album orders are written for the active server only, matching how
                            // loadRoomContent filters album links.
                            roomAlbumDao.updateDisplayOrder(roomId, activeServerId, content.album.id, index)
                        }
                        is RoomContent.PlaylistContent -> {
                            // Playlist orders are keyed by room and playlist alone.
                            roomPlaylistDao.updateDisplayOrder(roomId, content.playlist.id, index)
                        }
                    }
                }

                // Update the live data to reflect the new order
                _roomContent.postValue(newOrder)

                // Only roomContent is reposted. The separate albums and playlists lists keep their
                // previous order until the next load.
                Timber.d("Reordered room content for room $roomId")
            } catch (e: Exception) {
                Timber.e(e, "Error reordering room content")
            }
        }
    }
}
