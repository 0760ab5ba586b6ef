/*
 * Renders a full-screen player as a Jetpack Compose lazy list: a card for the current track, a
 * queue header, up to three queue rows and a button to the full queue. FullPlayerScreen collects
 * the PlayerModel flows and passes the values down, so a new emission recomposes the list. User
 * actions go back through PlayerModel methods such as playTrackAt, togglePlayPause, the seek calls
 * and boostCurrentTrack, and the new state returns through those same flows. The two artwork
 * composables build an authenticated cover-art URL from the SubsonicClientConfiguration in Koin's
 * root scope and let Coil load it. The file-level opt-in lets the file use Koin members marked as
 * internal API, which covers the root-scope lookups.
 */
@file:OptIn(KoinInternalApi::class)

package org.prirevia.ultrasonic.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.api.subsonic.SubsonicClientConfiguration
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.ui.components.PlayPauseButtonWithProgress
import timber.log.Timber
import java.net.URLEncoder

/**
 * Full Player Screen
 *
 * Full-screen player interface featuring:
 * - Large album artwork (200dp)
 * - Metadata display (title, artist)
 * - Prev/Next/Play controls with visual state management
 * - 3-track mini-queue with a button leading to the full queue
 *
 * @param modifier Modifier for styling
 * @param playerModel The PlayerModel for state and control
 * @param onNavigateBack Callback to navigate back
 * @param onNavigateToQueue Callback to navigate to large queue screen
 */
@Composable
fun FullPlayerScreen(
    modifier: Modifier = Modifier,
    playerModel: PlayerModel = GlobalContext.get().scopeRegistry.rootScope.get(),
    onNavigateBack: () -> Unit = {},
    onNavigateToQueue: () -> Unit = {}
) {
    // collectAsState turns each PlayerModel flow into Compose state, so any emission recomposes
    // this screen; currentTrack is nullable and decides whether the track card has content.
    val currentTrack by playerModel.currentTrack.collectAsState()
    val playlist by playerModel.playlist.collectAsState()
    val isPlaying by playerModel.isPlaying.collectAsState()
    // Position and duration go unchanged to CurrentTrackSection, which divides one by the other
    // for the progress ring, so both must use the same unit.
    val playbackPosition by playerModel.playbackPosition.collectAsState()
    val duration by playerModel.duration.collectAsState()
    @Suppress("UNUSED_VARIABLE")
    val isBoostCooldownActive = remember { mutableStateOf(false) }
    @Suppress("UNUSED_VARIABLE")
    val haptic = LocalHapticFeedback.current

    // Every item has a fixed key, so the lazy list can keep item identity stable while the
    // playlist and the current track change.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Section 1: Current Track with Album Art & Controls
        item(key = "current_track") {
            // With no current track, this keyed item still exists but draws nothing, so the queue
            // header becomes the first visible row.
            currentTrack?.let { track ->
                CurrentTrackSection(
                    track = track,
                    isPlaying = isPlaying,
                    playbackPosition = playbackPosition,
                    duration = duration,
                    playerModel = playerModel
                )
            }
        }

        // Section 2: Queue Header
        item(key = "queue_header") {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Queue",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold
                )
                // The count covers the whole playlist, not just the preview rows, and tapping it
                // opens the same full queue as the More button.
                TextButton(onClick = onNavigateToQueue) {
                    Text("${playlist.size} tracks")
                }
            }
        }

        // Section 3: Mini-Queue (3 items) + "More tracks" button
        val miniQueueTracks = playlist.take(3)
        // The flag is true only for four or more tracks; for example, a 5-track playlist shows 3
        // rows and a "More tracks (2)" button, while exactly 3 tracks shows no button.
        val hasMoreTracks = playlist.size > 3

        // The rows are the first three playlist entries, so each row index is also that track's
        // playlist position and can go straight to playTrackAt; the index in the key keeps keys
        // distinct when the same track appears twice in the preview.
        itemsIndexed(
            items = miniQueueTracks,
            key = { index, track -> "${track.id}_${track.serverId}_preview_$index" }
        ) { index, track ->
            MiniQueueItem(
                track = track,
                trackIndex = index,
                isCurrentTrack = track.id == currentTrack?.id,
                onTrackClick = { playerModel.playTrackAt(index) },
                modifier = Modifier
            )
        }

        // "More tracks" button when more than 3 tracks
        if (hasMoreTracks) {
            // This item is added only when hasMoreTracks is true, so its key appears at most once
            // in the list.
            item(key = "more_tracks") {
                FilledTonalButton(
                    onClick = onNavigateToQueue,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The number is the count of tracks hidden from the preview, the playlist size
                    // minus the three rows shown.
                    Text("More tracks (${playlist.size - 3})")
                }
            }
        }

        // Bottom spacing for comfortable scrolling
        item(key = "bottom_padding") {
            // The extra space after the last item, together with the list's 16dp spacing, keeps
            // the final row clear of the screen edge.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Large album artwork component for current track
 */
@Composable
private fun AlbumArtworkLarge(
    track: Track,
    modifier: Modifier = Modifier
) {
    // The context is needed only to build the Coil ImageRequest below.
    val context = LocalContext.current

    // Build cover art URL from track's coverArt ID
    val coverArtUrl = remember(track.coverArt) {
        // A null or blank coverArt gives a null URL, so no request is made and the unknown_album
        // drawable is shown; the remember key means the URL is rebuilt only when coverArt changes.
        track.coverArt?.takeIf { it.isNotBlank() }?.let { coverArtId ->
            try {
                // The lookup and the string building sit inside try, so a missing Koin definition
                // or an encoding failure ends as a null URL instead of an exception during
                // composition. Username, client id and cover id are URL-encoded, token and salt
                // are inserted as they are, and size=400 asks the server for a scaled image.
                val config = GlobalContext.get().scopeRegistry.rootScope.get<SubsonicClientConfiguration>()
                "${config.baseUrl.removeSuffix("/")}/rest/getCoverArt.view?id=${encodeQueryValue(coverArtId)}&u=${encodeQueryValue(config.username)}&t=${config.token}&s=${config.salt}&c=${encodeQueryValue(config.clientID)}&f=json&v=1.16.1&size=400"
            } catch (e: Exception) {
                // A failure is logged with the track title, and returning null falls back to the
                // unknown_album drawable.
                Timber.w(e, "Failed to build cover art URL for '${track.title}'")
                null
            }
        }
    }

    // The same drawable is both placeholder and error image, so loading, failure and missing art
    // all look alike; Crop fills the square set by the caller's modifier.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(coverArtUrl)
            .crossfade(true)
            .placeholder(R.drawable.unknown_album)
            .error(R.drawable.unknown_album)
            .build(),
        contentDescription = "Album artwork for ${track.title}",
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * Small album artwork component for mini-queue items
 * Uses same URL logic as AlbumArtworkLarge but smaller
 */
@Composable
private fun AlbumArtworkSmall(
    track: Track,
    modifier: Modifier = Modifier
) {
    // The context is used only for the ImageRequest builder.
    val context = LocalContext.current

    // Build cover art URL from track's coverArt ID (same logic as large artwork)
    val coverArtUrl = remember(track.coverArt) {
        // This is the same URL construction as the large artwork, but it asks the server for
        // size=100 to match the 40dp thumbnail.
        track.coverArt?.takeIf { it.isNotBlank() }?.let { coverArtId ->
            try {
                // The configuration is read from Koin each time the URL is recomputed, which
                // happens only when coverArt changes.
                val config = GlobalContext.get().scopeRegistry.rootScope.get<SubsonicClientConfiguration>()
                "${config.baseUrl.removeSuffix("/")}/rest/getCoverArt.view?id=${encodeQueryValue(coverArtId)}&u=${encodeQueryValue(config.username)}&t=${config.token}&s=${config.salt}&c=${encodeQueryValue(config.clientID)}&f=json&v=1.16.1&size=100"
            } catch (e: Exception) {
                // Unlike the large artwork, a failure here returns null without logging, and the
                // default image is shown.
                null
            }
        }
    }

    // Small artwork: 100px for mini-queue items
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(coverArtUrl)
            .crossfade(true)
            .placeholder(R.drawable.unknown_album) // Fallback placeholder
            .error(R.drawable.unknown_album)
            .build(),
        contentDescription = "Album artwork for ${track.title}",
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * Complete current track section with artwork, metadata, and controls
 */
@Composable
internal fun CurrentTrackSection(
    track: Track,
    isPlaying: Boolean,
    playbackPosition: Int,
    duration: Int,
    playerModel: PlayerModel,
    modifier: Modifier = Modifier
) {
    // The cooldown flag is remembered per composition of this section and starts as false each
    // time the section enters the composition.
    var isBoostCooldownActive by remember { mutableStateOf(false) }
    val haptic = LocalHapticFeedback.current

    // The card uses primaryContainer, so every text colour inside it uses onPrimaryContainer for
    // contrast.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Large Album Artwork (200dp)
            AlbumArtworkLarge(
                track = track,
                modifier = Modifier
                    .size(200.dp)
                    .clip(RoundedCornerShape(12.dp))
            )

            // The spacers keep fixed 16dp gaps between the artwork, the metadata and the control
            // rows.
            Spacer(modifier = Modifier.height(16.dp))

            // Metadata
            Text(
                text = track.title ?: "Unknown Title",
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            // Title and artist fall back to placeholder text when null; the title may take two
            // lines and the artist one, with ellipsis beyond that.
            Text(
                text = track.artist ?: "Unknown Artist",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Playback Controls
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Previous Button
                IconButton(
                    onClick = { playerModel.seekToPrevious() },
                    enabled = playerModel.canSeekToPrevious()
                ) {
                    // canSeekToPrevious is called again here, so the dimmed 0.38 alpha follows the
                    // same condition as the enabled flag; both are read when the section
                    // recomposes.
                    Text(
                        "<<",
                        color = if (playerModel.canSeekToPrevious()) {
                            MaterialTheme.colorScheme.onPrimaryContainer
                        } else {
                            MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.38f)
                        }
                    )
                }

                Spacer(modifier = Modifier.width(24.dp))

                // Play/Pause Button with Progress Border
                val progress = if (duration > 0) {
                    // Progress is the played fraction, for example 30 / 120 = 0.25; a zero or
                    // negative duration gives 0 instead of dividing by it, which would give NaN or
                    // Infinity.
                    playbackPosition.toFloat() / duration.toFloat()
                } else {
                    0f
                }

                // The button draws the play or pause state and the progress border; the tap only
                // asks PlayerModel to toggle, and isPlaying changes only when the model's flow
                // emits.
                PlayPauseButtonWithProgress(
                    isPlaying = isPlaying,
                    progress = progress,
                    onClick = { playerModel.togglePlayPause() },
                    modifier = Modifier.size(56.dp)
                )

                Spacer(modifier = Modifier.width(24.dp))

                // Next Button
                IconButton(
                    onClick = { playerModel.seekToNext() },
                    enabled = playerModel.canSeekToNext()
                ) {
                    // Same pattern as the previous button: canSeekToNext sets both the enabled
                    // flag and the dimmed colour.
                    Text(
                        ">>",
                        color = if (playerModel.canSeekToNext()) {
                            MaterialTheme.colorScheme.onPrimaryContainer
                        } else {
                            MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.38f)
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Boost Controls
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Boost Button (with cooldown)
                FilledTonalButton(
                    onClick = {
                        if (!isBoostCooldownActive) {
                            // The flag is set before the boost call, so a second tap that arrives
                            // before recomposition disables the button is ignored by the guard
                            // above.
                            isBoostCooldownActive = true
                            playerModel.boostCurrentTrack()
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)

                            // Reset cooldown after short delay
                            CoroutineScope(Dispatchers.Main).launch {
                                // After 2000 ms the flag is cleared, which re-enables the button
                                // and restores the "Boost" label and colours.
                                delay(2000)
                                isBoostCooldownActive = false
                            }
                        }
                    },
                    enabled = !isBoostCooldownActive,
                    colors = ButtonDefaults.filledTonalButtonColors(
                        containerColor = if (isBoostCooldownActive) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.tertiary
                        },
                        contentColor = if (isBoostCooldownActive) {
                            MaterialTheme.colorScheme.onPrimary
                        } else {
                            MaterialTheme.colorScheme.onTertiary
                        }
                    )
                ) {
                    // The label follows the cooldown flag, so it reads "Boosted" for the two
                    // seconds after a successful tap.
                    Text(if (isBoostCooldownActive) "Boosted" else "Boost")
                }
            }
        }
    }
}

/**
 * Mini-queue item component showing number + small album art + track info + duration
 */
@Composable
internal fun MiniQueueItem(
    track: Track,
    trackIndex: Int,
    isCurrentTrack: Boolean,
    onTrackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole card is clickable, and the current track gets the secondaryContainer background so
    // it stands out in the preview.
    Card(
        onClick = onTrackClick,
        modifier = modifier,
        colors = if (isCurrentTrack) {
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer
            )
        } else {
            CardDefaults.cardColors()
        }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Track Number
            Text(
                text = "${trackIndex + 1}",
                modifier = Modifier.width(24.dp),
                color = if (isCurrentTrack) {
                    // The number shown is the zero-based index plus one, so the first playlist
                    // entry shows "1".
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(modifier = Modifier.width(12.dp))

            // Small Album Artwork
            AlbumArtworkSmall(
                track = track,
                modifier = Modifier
                    .size(40.dp) // Small artwork for mini-queue
                    .clip(RoundedCornerShape(6.dp))
            )

            Spacer(modifier = Modifier.width(12.dp))

            // Track Info
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title and artist column takes the remaining row width through weight(1f), so
                // long text is ellipsized instead of pushing the duration off the row.
                Text(
                    text = track.title ?: "Unknown Title",
                    color = if (isCurrentTrack) {
                        MaterialTheme.colorScheme.onSecondaryContainer
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    },
                    fontWeight = if (isCurrentTrack) FontWeight.SemiBold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )

                // On the current track the artist uses onSecondaryContainer at 70% alpha to stay
                // readable on the highlighted background.
                Text(
                    text = track.artist ?: "Unknown Artist",
                    color = if (isCurrentTrack) {
                        MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.7f)
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // Duration (if available)
            track.duration?.let { duration ->
                Text(
                    text = formatDuration(duration),
                    modifier = Modifier.padding(end = 8.dp),
                    color = if (isCurrentTrack) {
                        // The duration text appears only when track.duration is non-null, and it
                        // uses the same colour rule as the artist line.
                        MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.7f)
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Encode a value for use in a URL query string
 */
private fun encodeQueryValue(value: String): String = URLEncoder.encode(value, "UTF-8")

/**
 * Format duration in seconds to MM:SS format
 */
private fun formatDuration(seconds: Int): String {
    // Whole minutes are not wrapped into hours; for example 125 seconds gives 2 and 5 and formats
    // as "2:05", and 3725 seconds gives "62:05".
    val minutes = seconds / 60
    val remainingSeconds = seconds % 60
    return "%d:%02d".format(minutes, remainingSeconds)
}
