package org.prirevia.ultrasonic.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import timber.log.Timber

/**
 * The playlists on the server, and the changes made to them.
 */
class PlaylistModel(application: Application) : GenericListModel(application) {
    /** The playlists last loaded */
    val playlists = MutableLiveData(listOf<Playlist>())

    suspend fun getPlaylists(refresh: Boolean) {
        withContext(Dispatchers.IO) {
            val result = musicService.getPlaylists(refresh)
            Timber.d("Got %d playlists", result.size)
            playlists.postValue(result)
        }
    }

    suspend fun createPlaylist(name: String, tracks: List<Track>) {
        withContext(Dispatchers.IO) {
            musicService.createPlaylist(name, tracks)
        }
    }

    /** Appends a track to the end of a playlist */
    suspend fun addTrackToPlaylist(playlistId: String, trackId: String) {
        withContext(Dispatchers.IO) {
            musicService.updatePlaylist(playlistId, songIdsToAdd = listOf(trackId))
        }
    }

    /** Removes the track at index (counted from 0) from a playlist */
    suspend fun removeTrackFromPlaylist(playlistId: String, index: Int) {
        withContext(Dispatchers.IO) {
            musicService.updatePlaylist(playlistId, songIndexesToRemove = listOf(index))
        }
    }

    /**
     * Gives a playlist the tracks of trackIds in that order: all its entries are removed and the
     * tracks appended again in one update.
     */
    suspend fun reorderPlaylist(playlistId: String, trackIds: List<String>) {
        withContext(Dispatchers.IO) {
            val count = musicService.getPlaylist(playlistId, null).tracks.size
            musicService.updatePlaylist(
                playlistId,
                songIdsToAdd = trackIds,
                songIndexesToRemove = (0 until count).toList()
            )
        }
    }

    suspend fun updatePlaylist(id: String, name: String, comment: String?, public: Boolean) {
        withContext(Dispatchers.IO) {
            musicService.updatePlaylist(id, name, comment, public)
        }
    }
}
