package org.prirevia.ultrasonic.util

import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import org.prirevia.ultrasonic.data.PlaySource
import org.prirevia.ultrasonic.domain.Track

private const val PLAY_SOURCE = "playSource"

/**
 * A queue entry for the player: it plays from [uri] and carries the track itself as its tag, and
 * where the play came from in its metadata extras.
 */
fun Track.toMediaItem(uri: String, playSource: PlaySource): MediaItem =
    MediaItem.Builder()
        .setMediaId(id)
        .setUri(uri)
        .setTag(this)
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(title)
                .setArtist(artist)
                .setAlbumTitle(album)
                .setExtras(bundleOf(PLAY_SOURCE to playSource.name))
                .build()
        )
        .build()

/**
 * The track a queue entry plays. An entry made elsewhere (without the track as its tag) gives a
 * track built from its id and metadata.
 */
fun MediaItem.toTrack(): Track =
    localConfiguration?.tag as? Track ?: Track(
        id = mediaId,
        title = mediaMetadata.title?.toString(),
        artist = mediaMetadata.artist?.toString(),
        album = mediaMetadata.albumTitle?.toString()
    )

/**
 * Where the play of this entry came from; QUEUE when it was not recorded.
 */
fun MediaItem.playSource(): PlaySource =
    mediaMetadata.extras?.getString(PLAY_SOURCE)?.let { PlaySource.valueOf(it) } ?: PlaySource.QUEUE
