/*
 * Picks and draws a square, rounded playlist cover in Jetpack Compose. SmartPlaylistArtwork can
 * fetch up to four tracks through the music service on an IO thread, keeps only those with a cover
 * art ID, and chooses by their count: a two-, three- or four-tile mosaic, a single full cover, or
 * a gradient tile built from the playlist name. Every tile goes through TrackArtworkImage, which
 * builds a Subsonic getCoverArt URL from the SubsonicClientConfiguration held in Koin and passes
 * it to Coil's AsyncImage. The name tile takes its colours from the name's hash and shows up to
 * two initials, or a keyword-chosen icon when there are none.
 */
package org.prirevia.ultrasonic.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistPlay
import androidx.compose.material.icons.filled.Celebration
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.api.subsonic.SubsonicClientConfiguration
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.service.MusicServiceFactory
import timber.log.Timber
import java.net.URLEncoder
import kotlin.math.abs

/**
 * Smart playlist artwork component that creates mosaic covers from track artwork
 * or generates intelligent colored covers from playlist names
 */
@Composable
fun SmartPlaylistArtwork(
    playlist: Playlist,
    tracks: List<Track>? = null,
    size: Dp = 100.dp,
    loadTracks: Boolean = false
) {
    // Load tracks in background if requested and not provided
    val loadedTracks = remember(playlist.id) { mutableStateOf(tracks) }
    // Both remembered states are keyed on playlist.id, so they reset only when the id changes; a
    // different tracks argument for the same id keeps the earlier value.
    val isLoading = remember(playlist.id) { mutableStateOf(false) }

    // Runs once per playlist id and is cancelled and restarted when the id changes. It fetches
    // only when the caller asked for loading and supplied no tracks; otherwise loadedTracks keeps
    // the passed list or null.
    LaunchedEffect(playlist.id) {
        if (loadTracks && tracks == null && !isLoading.value) {
            isLoading.value = true
            try {
                // Switches to the IO dispatcher inside loadPlaylistTracks, so this coroutine
                // suspends without blocking composition.
                loadedTracks.value = loadPlaylistTracks(playlist.id)
            } catch (e: Exception) {
                Timber.e(e, "Failed to load tracks for playlist ${playlist.id}")
                // An empty list makes availableTracks empty below, which lands in the name-based
                // branch.
                loadedTracks.value = emptyList() // Fallback to name-based cover
            } finally {
                // Clearing the flag in finally means the spinner always gives way to a cover, even
                // if loading throws.
                isLoading.value = false
            }
        }
    }

    // Reading isLoading here subscribes this composable, so it recomposes when the effect flips
    // the flag.
    if (isLoading.value) {
        // Loading state
        LoadingPlaylistArtwork(size)
    } else {
        // Tracks without a non-blank cover art ID are dropped before counting. For example, five
        // tracks of which two lack coverArt leave three, giving the three-tile mosaic. A null list
        // (no tracks and no loading) counts as zero.
        val availableTracks = loadedTracks.value?.filter { it.coverArt != null && !it.coverArt.isNullOrBlank() } ?: emptyList()

        when {
            // Five or more usable tracks are cut to the first four here; PlaylistMosaicArtwork
            // would also trim, but the 2x2 grid indexes exactly 0..3.
            availableTracks.size >= 4 -> {
                // Mosaic with 4 tracks
                PlaylistMosaicArtwork(availableTracks.take(4), size)
            }
            availableTracks.size == 3 -> {
                // Mosaic with 3 tracks (left large + 2 stacked right)
                PlaylistMosaicArtwork(availableTracks, size)
            }
            availableTracks.size == 2 -> {
                // Mosaic with 2 tracks (side by side)
                PlaylistMosaicArtwork(availableTracks, size)
            }
            availableTracks.size == 1 -> {
                // Single track, use its cover
                SingleTrackArtwork(availableTracks[0], size)
            }
            else -> {
                // No tracks available, generate from name
                PlaylistNameArtwork(playlist.name ?: "Playlist", size)
            }
        }
    }
}

/**
 * Placeholder of the same size and corner radius as the real covers, so the layout does not jump
 * when loading ends.
 */
@Composable
private fun LoadingPlaylistArtwork(size: Dp) {
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center
    ) {
        // The spinner is scaled to 30% of the tile, e.g. 30dp on the default 100dp.
        CircularProgressIndicator(
            modifier = Modifier.size(size * 0.3f),
            color = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Mosaic artwork composed of multiple track covers
 */
@Composable
fun PlaylistMosaicArtwork(
    tracks: List<Track>,
    size: Dp
) {
    // Clipping the outer box rounds the corners of the whole mosaic, so the inner tiles need no
    // clipping of their own.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(8.dp))
    ) {
        // Chooses the layout by list size. The caller must pass at least one track, since the else
        // branch reads four indexes and an empty list has none.
        when (tracks.size) {
            1 -> {
                SingleTrackInMosaic(tracks[0], Modifier.fillMaxSize())
            }
            2 -> {
                // Two tracks side by side
                TwoTrackMosaic(tracks, Modifier.fillMaxSize())
            }
            3 -> {
                // One large (left), two small (right stacked)
                ThreeTrackMosaic(tracks, Modifier.fillMaxSize())
            }
            else -> {
                // Four tracks in 2x2 grid
                FourTrackMosaic(tracks.take(4), Modifier.fillMaxSize())
            }
        }
    }
}

/**
 * Each image gets weight 1f, splitting the width in half; fillMaxHeight makes both halves
 * full-height.
 */
@Composable
private fun TwoTrackMosaic(
    tracks: List<Track>,
    modifier: Modifier
) {
    Row(modifier = modifier) {
        // Left track
        TrackArtworkImage(
            track = tracks[0],
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        )

        // Right track
        TrackArtworkImage(
            track = tracks[1],
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        )
    }
}

/**
 * The left image takes half the width at full height, and the right column's two images each take
 * half of that column's height, so the first track appears twice as large.
 */
@Composable
private fun ThreeTrackMosaic(
    tracks: List<Track>,
    modifier: Modifier
) {
    Row(modifier = modifier) {
        // Main image (left side)
        TrackArtworkImage(
            track = tracks[0],
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
        )

        // Right side with two stacked images
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // Top right
            TrackArtworkImage(
                track = tracks[1],
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            )

            // Bottom right
            TrackArtworkImage(
                track = tracks[2],
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Two rows of equal weight, each with two equal-weight images, give four equal quarters; needs at
 * least four tracks.
 */
@Composable
private fun FourTrackMosaic(
    tracks: List<Track>,
    modifier: Modifier
) {
    Column(modifier = modifier) {
        // Top row
        Row(modifier = Modifier.weight(1f)) {
            TrackArtworkImage(
                track = tracks[0],
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
            TrackArtworkImage(
                track = tracks[1],
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
        }

        // Bottom row
        Row(modifier = Modifier.weight(1f)) {
            TrackArtworkImage(
                track = tracks[2],
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
            TrackArtworkImage(
                track = tracks[3],
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
        }
    }
}

/**
 * Fills whatever modifier the mosaic passes, the full box in the one-track case.
 */
@Composable
private fun SingleTrackInMosaic(
    track: Track,
    modifier: Modifier
) {
    TrackArtworkImage(
        track = track,
        modifier = modifier
    )
}

/**
 * Artwork for a single track covering the entire playlist
 */
@Composable
fun SingleTrackArtwork(
    track: Track,
    size: Dp
) {
    // Same clip and size as the mosaic so that one cover and a mosaic line up in lists.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(8.dp))
    ) {
        TrackArtworkImage(
            track = track,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Individual track artwork
 */
@Composable
private fun TrackArtworkImage(
    track: Track,
    modifier: Modifier = Modifier
) {
    // Coil's ImageRequest.Builder needs an Android context, read from the composition.
    val context = LocalContext.current

    // Build Subsonic cover art URL - track.coverArt contains the ID directly
    val coverArtUrl = remember(track.coverArt) {
        // Blank or null IDs skip the Koin lookup entirely and give a null URL.
        if (!track.coverArt.isNullOrBlank()) {
            try {
                // GlobalContext.get() throws if Koin has not been started; that and a missing
                // configuration binding are caught below and turn into a null URL.
                val koin = GlobalContext.get()
                // The URL is remembered per coverArt ID, so changes to the configuration after
                // first composition do not rebuild it.
                val config = koin.scopeRegistry.rootScope.get<SubsonicClientConfiguration>()

                // Build the complete cover art URL with parameters
                val baseUrl = config.baseUrl.removeSuffix("/")
                "$baseUrl/rest/getCoverArt.view?id=${encodeQueryValue(track.coverArt)}" +
                    "&u=${encodeQueryValue(config.username)}" +
                    "&t=${config.token}&s=${config.salt}" +
                    "&c=${encodeQueryValue(config.clientID)}&f=json&v=1.16.1&size=200"
            } catch (e: Exception) {
                // Only logged as a warning; the image is still composed with null data.
                Timber.w(e, "Failed to build cover art URL for track '${track.title}'")
                null
            }
        } else {
            null
        }
    }

    // The wrapping Box carries the caller's weight or size modifier so that AsyncImage can simply
    // fill it.
    Box(modifier = modifier) {
        // crossfade fades the cover in when the network load finishes instead of popping in.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(coverArtUrl)
                .crossfade(true)
                .build(),
            contentDescription = "Album cover for ${track.title ?: track.album}",
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Generate intelligent cover based on playlist name
 */
@Composable
fun PlaylistNameArtwork(
    playlistName: String,
    size: Dp
) {
    // Initials, colours and icon are recomputed on every recomposition; all three depend only on
    // the name.
    val initials = extractInitials(playlistName)

    val gradientColors = generateColorsFromName(playlistName)

    val categoryIcon = getPlaylistCategoryIcon(playlistName)

    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(8.dp))
            .background(
                brush = Brush.linearGradient(gradientColors)
            ),
        contentAlignment = Alignment.Center
    ) {
        // Initials are empty only when the name holds no non-blank words, e.g. "" or "   "; then
        // the icon stands in.
        if (initials.isNotEmpty()) {
            Text(
                text = initials,
                style = when {
                    // Text style steps with tile size: 120dp and up gets headlineLarge, 80 to
                    // under 120dp headlineMedium, e.g. the default 100dp, and smaller tiles
                    // headlineSmall.
                    size >= 120.dp -> MaterialTheme.typography.headlineLarge
                    size >= 80.dp -> MaterialTheme.typography.headlineMedium
                    else -> MaterialTheme.typography.headlineSmall
                },
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        } else {
            // The icon is scaled to 40% of the tile, e.g. 40dp on a 100dp cover.
            Icon(
                imageVector = categoryIcon,
                contentDescription = "Playlist",
                modifier = Modifier.size(size * 0.4f),
                tint = Color.White
            )
        }
    }
}

private fun encodeQueryValue(value: String?): String {
    // A null value becomes an empty parameter. URLEncoder applies form encoding, so a space
    // becomes "+" and "&" becomes "%26", keeping the value from breaking the query string.
    return URLEncoder.encode(value.orEmpty(), "UTF-8")
}

private fun extractInitials(name: String): String {
    // Splits on single spaces; doubled spaces give empty pieces that the filter drops. For "late
    // night drive" the pieces "late" and "night" are kept, giving "LN". A one-word name gives one
    // letter.
    return name.split(" ")
        .filter { it.isNotBlank() }
        .take(2)
        .map { it.first().uppercase() }
        .joinToString("")
}

@Composable
private fun generateColorsFromName(name: String): List<Color> {
    val hash = name.hashCode()
    val colors = listOf(
        MaterialTheme.colorScheme.primary,
        MaterialTheme.colorScheme.secondary,
        MaterialTheme.colorScheme.tertiary
    )

    // Two indexes from the same hash pick the gradient ends. For a hash of 100: 100 % 3 = 1
    // selects secondary, and 100 / 31 = 3, 3 % 3 = 0 selects primary. Both indexes can coincide,
    // giving one colour at two alphas.
    val primaryIndex = abs(hash) % colors.size
    val secondaryIndex = abs(hash / 31) % colors.size

    return listOf(
        colors[primaryIndex].copy(alpha = 0.8f),
        colors[secondaryIndex].copy(alpha = 0.6f)
    )
}

/**
 * Matching is case-insensitive substring search, and the first branch that matches wins. For
 * example, "rock party" returns the music note, not the celebration icon.
 */
private fun getPlaylistCategoryIcon(name: String): ImageVector {
    val lowercaseName = name.lowercase()

    return when {
        lowercaseName.contains("rock") || lowercaseName.contains("metal") -> Icons.Default.MusicNote
        lowercaseName.contains("chill") || lowercaseName.contains("relax") || lowercaseName.contains("ambient") -> Icons.Default.Cloud
        lowercaseName.contains("workout") || lowercaseName.contains("gym") || lowercaseName.contains("fitness") -> Icons.Default.FitnessCenter
        lowercaseName.contains("party") || lowercaseName.contains("dance") || lowercaseName.contains("celebration") -> Icons.Default.Celebration
        else -> Icons.AutoMirrored.Filled.PlaylistPlay
    }
}

/**
 * Helper function to load tracks for a playlist from the music service
 */
private suspend fun loadPlaylistTracks(playlistId: String): List<Track> {
    // Network calls run on the IO dispatcher so the calling coroutine from LaunchedEffect does not
    // block the main thread.
    return withContext(Dispatchers.IO) {
        try {
            val musicService = MusicServiceFactory.getMusicService()

            // First get the playlist info to get the name
            val playlists = musicService.getPlaylists(false)
            // The full playlist list is fetched only to find this playlist's name, which
            // getPlaylist takes as a second argument.
            val playlist = playlists.find { it.id == playlistId }
            val playlistName = playlist?.name ?: "Unknown"

            // Get the playlist with tracks
            val playlistWithTracks = musicService.getPlaylist(playlistId, playlistName)
            // Four is the largest count any mosaic layout shows, so further tracks are not kept.
            val tracks = playlistWithTracks.tracks.take(4) // Take up to 4 tracks

            Timber.d("Loaded ${tracks.size} tracks for playlist $playlistId ($playlistName)")
            tracks

        } catch (e: Exception) {
            Timber.e(e, "Failed to load tracks for playlist $playlistId")
            // Failures here yield an empty list, so the caller shows the name-based cover.
            emptyList()
        }
    }
}
