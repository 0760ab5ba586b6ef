package org.prirevia.ultrasonic.service

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.prirevia.ultrasonic.api.subsonic.SubsonicAPIClient
import org.prirevia.ultrasonic.data.PlaySource
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.util.FileUtil
import org.prirevia.ultrasonic.util.Storage
import org.prirevia.ultrasonic.util.Util
import org.prirevia.ultrasonic.util.playSource
import org.prirevia.ultrasonic.util.toMediaItem
import org.prirevia.ultrasonic.util.toTrack
import timber.log.Timber

/**
 * Plays the queue through a media3 ExoPlayer: each track streams from the active server's
 * `stream` URL, or plays from its downloaded file when there is one. Publishes the player and
 * the queue as state flows, saves the queue through the serializer and reports what is listened
 * to to the ListeningTracker. Every call runs on the main thread, the player's thread.
 */
class MediaPlayerManager(
    private val playbackStateSerializer: PlaybackStateSerializer,
    private val externalStorageMonitor: ExternalStorageMonitor
) : KoinComponent {
    private val context: Context by inject()
    private val listeningTracker: ListeningTracker by inject()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    // One writer at a time, in the order the saves were asked for
    private val saveDispatcher = Dispatchers.IO.limitedParallelism(1)

    private var created = false

    // The queue entry whose play was reported to the ListeningTracker and not ended yet
    private var reportedItem: MediaItem? = null

    private val _playerStateFlow = MutableStateFlow(PlayerState(null, false, 0, 0, 0))
    val playerStateFlow: StateFlow<PlayerState> = _playerStateFlow.asStateFlow()

    private val _playlistStateFlow = MutableStateFlow<List<Track>>(emptyList())
    val playlistStateFlow: StateFlow<List<Track>> = _playlistStateFlow.asStateFlow()

    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(context)
            .setLooper(Looper.getMainLooper())
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                true
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
            .also { it.addListener(playerListener) }
    }

    private val playerListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // A track that played to its end is a stop at its full length, not a skip
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO ||
                reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT
            ) {
                reportedItem?.let { listeningTracker.trackStop(it.toTrack().duration ?: 0) }
                reportedItem = null
                // The next track starts now, even when it ends before the next player event
                if (mediaItem != null && player.playWhenReady) reportPlay(mediaItem)
            }
            saveState()
        }

        override fun onPlayerError(error: PlaybackException) {
            Timber.e(error, "Playback error")
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                reportedItem?.let { listeningTracker.trackStop(it.toTrack().duration ?: positionSeconds()) }
                reportedItem = null
            }
        }

        override fun onEvents(player: Player, events: Player.Events) {
            if (events.contains(Player.EVENT_TIMELINE_CHANGED)) {
                _playlistStateFlow.value = playlist.map { it.toTrack() }
                saveState()
            }
            if (events.contains(Player.EVENT_IS_PLAYING_CHANGED) && !player.isPlaying) saveState()
            player.currentMediaItem?.let { if (player.isPlaying) reportPlay(it) }
            updatePlayerState()
        }
    }

    /**
     * Makes the player ready: restores the saved queue (paused) and watches the external storage.
     * [onCreated] runs once this is done; later calls only run it.
     */
    fun onCreate(onCreated: () -> Unit) {
        if (created) {
            onCreated()
            return
        }
        created = true
        externalStorageMonitor.onCreate { if (player.isPlaying) player.pause() }
        scope.launch {
            val state = withContext(Dispatchers.IO) { playbackStateSerializer.deserialize() }
            if (state != null && state.tracks.isNotEmpty() && player.mediaItemCount == 0) {
                player.setMediaItems(
                    state.tracks.map { mediaItemOf(it, PlaySource.QUEUE) },
                    state.currentIndex.coerceIn(0, state.tracks.size - 1),
                    state.position.toLong()
                )
                player.prepare()
                Timber.i("Restored a queue of %d tracks", state.tracks.size)
            }
            updatePlayerState()
            onCreated()
        }
    }

    fun isPlaying(): Boolean = player.isPlaying

    /** Position in the current track, in ms */
    val playerPosition: Int
        get() = player.currentPosition.toInt()

    /** Length of the current track in ms, 0 while unknown */
    val playerDuration: Int
        get() = player.duration.takeIf { it != C.TIME_UNSET }?.toInt() ?: 0

    val bufferedPercentage: Int
        get() = player.bufferedPercentage

    val currentMediaItem: MediaItem?
        get() = player.currentMediaItem

    /** The queue, in play order */
    val playlist: List<MediaItem>
        get() = (0 until player.mediaItemCount).map { player.getMediaItemAt(it) }

    fun togglePlayPause() {
        if (player.isPlaying) {
            player.pause()
        } else {
            if (player.playbackState == Player.STATE_IDLE) player.prepare()
            if (player.playbackState == Player.STATE_ENDED) player.seekToDefaultPosition()
            player.play()
        }
    }

    /** Pauses playback; the play in progress ends for the listening history */
    fun stop() {
        reportedItem?.let { listeningTracker.trackStop(positionSeconds()) }
        reportedItem = null
        player.pause()
    }

    fun seekToNext() {
        reportSkip("next")
        player.seekToNextMediaItem()
    }

    fun seekToPrevious() {
        reportSkip("previous")
        player.seekToPreviousMediaItem()
    }

    fun canSeekToNext(): Boolean = player.hasNextMediaItem()

    fun canSeekToPrevious(): Boolean = player.hasPreviousMediaItem()

    /**
     * Empties the queue; the play in progress ends. With [serialize] the empty queue is saved too
     * (otherwise the next change of the queue saves it).
     */
    fun clear(serialize: Boolean) {
        reportedItem?.let { listeningTracker.trackStop(positionSeconds()) }
        reportedItem = null
        player.clearMediaItems()
        if (serialize) saveState()
    }

    /**
     * Puts [tracks] in the queue: in place of it (CLEAR), right after the current track
     * (AFTER_CURRENT) or at its end (APPEND), shuffled first when [shuffle]. With [autoPlay] the
     * first of them starts playing.
     */
    fun addToPlaylist(
        tracks: List<Track>,
        autoPlay: Boolean,
        shuffle: Boolean,
        insertionMode: InsertionMode
    ) {
        val source = if (insertionMode == InsertionMode.CLEAR) PlaySource.ALBUM else PlaySource.QUEUE
        addToPlaylist(tracks, autoPlay, shuffle, insertionMode, source)
    }

    private fun addToPlaylist(
        tracks: List<Track>,
        autoPlay: Boolean,
        shuffle: Boolean,
        insertionMode: InsertionMode,
        playSource: PlaySource
    ) {
        if (tracks.isEmpty()) return
        val items = (if (shuffle) tracks.shuffled() else tracks).map { mediaItemOf(it, playSource) }
        val firstIndex = when (insertionMode) {
            InsertionMode.CLEAR -> {
                if (player.mediaItemCount > 0) clear(false)
                player.setMediaItems(items)
                0
            }
            InsertionMode.AFTER_CURRENT -> {
                val index = if (player.mediaItemCount == 0) 0 else player.currentMediaItemIndex + 1
                player.addMediaItems(index, items)
                index
            }
            InsertionMode.APPEND -> {
                val index = player.mediaItemCount
                player.addMediaItems(items)
                index
            }
        }
        Timber.d("Added %d tracks to the queue (%s)", items.size, insertionMode)
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        if (autoPlay) play(firstIndex)
    }

    /** Plays the queue entry at [index] from its start */
    fun play(index: Int) {
        if (index !in 0 until player.mediaItemCount) return
        if (index != player.currentMediaItemIndex) reportSkip("play")
        player.seekTo(index, 0)
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        player.play()
    }

    fun removeFromPlaylist(position: Int) {
        if (position !in 0 until player.mediaItemCount) return
        player.removeMediaItem(position)
    }

    fun moveItemInPlaylist(from: Int, to: Int) {
        if (from !in 0 until player.mediaItemCount || to !in 0 until player.mediaItemCount) return
        player.moveMediaItem(from, to)
    }

    /**
     * Plays [tracks] as [insertionMode] puts them in the queue (CLEAR starts them at [startIndex],
     * or the first), tells the user with a toast, and downloads them for good when [save] (or
     * unpins them when [unpin]).
     */
    fun playTracksAndToast(
        fragment: Fragment,
        insertionMode: InsertionMode,
        tracks: List<Track>,
        startIndex: Int?,
        playSource: PlaySource?,
        shuffle: Boolean,
        save: Boolean,
        unpin: Boolean,
        sync: Boolean
    ) {
        if (tracks.isEmpty()) return
        val autoPlay = insertionMode == InsertionMode.CLEAR
        val source = playSource ?: if (autoPlay) PlaySource.ALBUM else PlaySource.QUEUE
        addToPlaylist(tracks, autoPlay && startIndex == null, shuffle, insertionMode, source)
        if (autoPlay && startIndex != null) play(startIndex)
        if (save || unpin) DownloadService.downloadAsync(tracks, save, unpin, sync)
        val message = if (autoPlay) "Playing ${tracks.size} tracks" else "${tracks.size} tracks added to the queue"
        fragment.context?.let { Util.toast(message, false, it) }
    }

    private fun mediaItemOf(track: Track, playSource: PlaySource): MediaItem {
        // A downloaded file plays in place of the stream
        val file = listOf(FileUtil.getPinnedFile(track), FileUtil.getCompleteFile(track))
            .firstOrNull { Storage.isPathExists(it) }
        val uri = file?.let { Uri.fromFile(File(it)).toString() }
            ?: get<SubsonicAPIClient>().getStreamUrl(track.id)
        return track.toMediaItem(uri, playSource)
    }

    private fun positionSeconds(): Int = (player.currentPosition / 1000).toInt()

    // Reports the entry as started, if it was not reported yet
    private fun reportPlay(item: MediaItem) {
        if (item === reportedItem) return
        reportedItem = item
        listeningTracker.trackPlay(item.toTrack(), item.playSource())
    }

    // Reports the entry in play as skipped before the user moves away from it
    private fun reportSkip(reason: String) {
        val item = reportedItem ?: return
        listeningTracker.trackSkip(item.toTrack(), positionSeconds(), reason)
        reportedItem = null
    }

    private fun updatePlayerState() {
        _playerStateFlow.value = PlayerState(
            track = player.currentMediaItem?.toTrack(),
            playing = player.isPlaying,
            position = playerPosition,
            duration = playerDuration,
            bufferedPercentage = player.bufferedPercentage
        )
    }

    private fun saveState() {
        val state = PlaybackState(
            tracks = playlist.map { it.toTrack() },
            currentIndex = player.currentMediaItemIndex,
            position = playerPosition
        )
        scope.launch(saveDispatcher) { playbackStateSerializer.serialize(state) }
    }

    /** Where addToPlaylist puts new tracks */
    enum class InsertionMode { CLEAR, AFTER_CURRENT, APPEND }
}
