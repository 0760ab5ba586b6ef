package org.prirevia.ultrasonic.service.lastfm

import android.content.Context
import android.net.Uri
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.prirevia.ultrasonic.api.subsonic.SubsonicAPIClient
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.api.subsonic.models.MusicDirectoryChild
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.MetaDatabase
import org.prirevia.ultrasonic.data.PlayEvent
import org.prirevia.ultrasonic.data.PlayEventDao
import org.prirevia.ultrasonic.data.TrackStats
import org.prirevia.ultrasonic.data.TrackStatsDao
import org.prirevia.ultrasonic.domain.APIMusicDirectoryConverter
import timber.log.Timber

/**
 * Imports Last.fm scrobble data from JSON files into Ultrasonic's PlayEvent database.
 *
 * ## Overview
 * This importer matches Last.fm scrobbles to tracks in the Ultrasonic media library
 * and creates PlayEvent records for them.
 *
 * ## Matching Strategy
 * For each scrobble in the JSON file:
 * 1. Build an in-memory index mapping "artist|||title" keys to Subsonic track metadata
 * 2. Attempt exact match on artist and track name (case-insensitive)
 * 3. If no match, try matching with punctuation and extra whitespace removed
 * 4. Log unmatched tracks for debugging
 *
 * ## Performance Considerations
 * - Deduplication: checks if a PlayEvent already exists for the same track+timestamp before inserting
 * - Rate limiting: 30ms delay between album fetches from Subsonic
 *
 * ## Troubleshooting
 * If many tracks fail to match:
 * - Verify the active server contains the artists/tracks in your Last.fm history
 * - Check that track names match (Last.fm may use different spellings/versions)
 */
class LastFmImporter(
    private val context: Context,
) : KoinComponent {
    private val activeServerProvider: ActiveServerProvider by inject()
    private val subsonicAPIClient: SubsonicAPIClient by inject()
    private val playEventDao: PlayEventDao get() = get()
    private val trackStatsDao: TrackStatsDao get() = get()

    /**
     * The database of the server that is active at each use.
     */
    private val metaDatabase: MetaDatabase get() = activeServerProvider.getActiveMetaDatabase()

    /**
     * Unknown properties are ignored, so LastFmTrack only needs the fields it declares. Any other
     * fields in the JSON track objects are skipped.
     */
    private val objectMapper =
        ObjectMapper()
            .registerKotlinModule()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * In-memory library index used for fast track matching during import.
     * Built from all tracks across all albums on the active Ultrasonic server.
     *
     * @property trackIndex Flat list of all MusicDirectoryChild objects (songs/tracks)
     *   fetched from the server during index building.
     * @property tracksByArtistAndTitle Exact lookup map: "artist|||title" (case-insensitive)
     *   to the first matching track. Used for O(1) exact matches.
     * @property tracksByNormalizedKey Normalized lookup: "artist|||title" after removing
     *   punctuation/extra spaces. Used as a fallback for fuzzy matching.
     * @property tracksByArtist Artist-only index: artist name (case-insensitive) to all
     *   tracks by that artist. Used to debug unmatched tracks.
     */
    private var trackIndex: List<MusicDirectoryChild> = emptyList()
    private val tracksByArtistAndTitle = mutableMapOf<String, MusicDirectoryChild>()
    private val tracksByNormalizedKey = mutableMapOf<String, MusicDirectoryChild>()
    private val tracksByArtist = mutableMapOf<String, MutableList<MusicDirectoryChild>>()

    /**
     * Import Last.fm scrobble data from a JSON file.
     *
     * ## Algorithm
     * 1. **Index Building**: Fetch all albums from the server and build three lookup maps for matching
     * 2. **Streaming Parse**: Use Jackson streaming parser to read the JSON page by page
     * 3. **Batching**: Parsed scrobbles are matched and imported in batches of 100
     * 4. **Deduplication**: Before inserting a PlayEvent, check if one already exists for same track+timestamp
     * 5. **Defensive Insertion**: Catch and log failures but continue processing
     *
     * @param fileUri URI to the Last.fm JSON file on device storage
     * @return Flow of ImportProgress updates (Started → Parsing → Importing → Completed/Error)
     */
    @Suppress("TooGenericExceptionCaught", "LongMethod")
    fun importScrobbles(fileUri: Uri): Flow<ImportProgress> =
        flow {
            try {
                var stats = ImportStats()

                // Clear any existing track indexes from previous imports
                trackIndex = emptyList()
                // The maps are instance fields filled with putIfAbsent. Without clearing, entries
                // from an earlier import on this instance would win over the freshly fetched
                // tracks.
                tracksByArtistAndTitle.clear()
                tracksByNormalizedKey.clear()
                tracksByArtist.clear()
                Timber.d("Last.fm import: Cleared track indexes")

                emit(ImportProgress.Started)

                Timber.d("Last.fm import: Started, opening file: $fileUri")

                // Build track index upfront
                Timber.d("Last.fm import: Building complete track index from server...")
                // The full index is fetched before the file is opened, so an unreadable file is
                // reported only after the server fetch.
                trackIndex = fetchAllTracksFromServer()
                Timber.d("Last.fm import: Track index built with ${trackIndex.size} tracks")

                // Build hash map indexes for fast lookups
                Timber.d("Last.fm import: Building hash map indexes for fast matching...")
                buildTrackIndexes()
                Timber.d("Last.fm import: Indexes built - ${tracksByArtistAndTitle.size} exact keys, ${tracksByArtist.size} artists")

                // A null stream is turned into an exception that the outer catch emits as
                // ImportProgress.Error.
                val inputStream =
                    context.contentResolver.openInputStream(fileUri)
                        ?: throw IllegalArgumentException("Could not open file")

                Timber.d("Last.fm import: File opened successfully")

                inputStream.use { stream ->
                    val parser = objectMapper.factory.createParser(stream)
                    Timber.d("Last.fm import: JSON parser created")

                    // Start parsing - expect array
                    val token1 = parser.nextToken() // START_ARRAY
                    Timber.d("Last.fm import: Token 1: $token1 (expected START_ARRAY)")
                    // Anything else is not an export; the page loop below would never end
                    if (token1 != JsonToken.START_ARRAY) throw IllegalArgumentException("Not a Last.fm export: no array of pages")
                    emit(ImportProgress.Parsing(0))

                    var processed = 0
                    val batchSize = 100
                    val batch = mutableListOf<LastFmTrack>()

                    Timber.d("Last.fm import: Starting to process scrobbles...")
                    var totalParsed = 0
                    var pageCount = 0

                    // The file is an array of page objects, each holding a "track" array
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        pageCount++
                        Timber.d("Last.fm import: Processing page $pageCount")

                        // This is a page object, process its "track" array
                        var hasFoundTrackArray = false
                        while (parser.nextToken() != JsonToken.END_OBJECT) {
                            // On both a FIELD_NAME token and the value token after it, currentName
                            // returns the field's name. skipChildren only acts when the value is a
                            // START_OBJECT or START_ARRAY, so a non-"track" field is passed over
                            // in two loop steps.
                            val fieldName = parser.currentName
                            if (fieldName == "track") {
                                hasFoundTrackArray = true
                                val arrayToken = parser.nextToken() // START_ARRAY
                                Timber.d("Last.fm import: Page $pageCount - Starting track array: $arrayToken")

                                // Process each track in this page
                                while (parser.nextToken() != JsonToken.END_ARRAY) {
                                    try {
                                        // readValue consumes the whole track object and leaves the
                                        // parser on its END_OBJECT, so the next nextToken lands on
                                        // the following track or on the array's END_ARRAY.
                                        val lastFmTrack = objectMapper.readValue(parser, LastFmTrack::class.java)
                                        batch.add(lastFmTrack)
                                        totalParsed++

                                        if (totalParsed % 1000 == 0) {
                                            Timber.d("Last.fm import: Parsed $totalParsed tracks so far...")
                                        }
                                    } catch (e: Exception) {
                                        // A track that fails to deserialize is skipped. It counts
                                        // toward neither totalParsed nor any ImportStats field.
                                        Timber.e(e, "Error parsing track at position $totalParsed")
                                    }

                                    // Process batch when it reaches batchSize
                                    if (batch.size >= batchSize) {
                                        try {
                                            stats = importBatch(batch, stats)
                                            processed += batch.size
                                            emit(
                                                ImportProgress.Importing(
                                                    processed,
                                                    processed,
                                                    stats.matched,
                                                    stats.imported,
                                                ),
                                            )
                                            Timber.d(
                                                "Last.fm import: Processed batch, total: $processed, " +
                                                    "matched: ${stats.matched}, imported: ${stats.imported}",
                                            )
                                            batch.clear()
                                        } catch (e: Exception) {
                                            Timber.e(e, "Error processing batch at count $processed")
                                            // importBatch rethrows on any failure, so the whole
                                            // batch counts as failed and stats keep their value
                                            // from before the batch. The batch is cleared so
                                            // parsing continues with the next tracks.
                                            stats = stats.copy(failed = stats.failed + batch.size)
                                            batch.clear()
                                        }
                                    }
                                }
                                Timber.d("Last.fm import: Finished page $pageCount. Total tracks so far: $totalParsed")
                            } else {
                                // Skip other fields of the page object
                                parser.skipChildren()
                            }
                        }

                        // A page without a "track" field contributes no scrobbles and only
                        // produces a warning.
                        if (!hasFoundTrackArray) {
                            Timber.w("Last.fm import: Page $pageCount had no track array!")
                        }
                    }

                    Timber.d("Last.fm import: Finished parsing all pages ($pageCount pages). Total tracks parsed: $totalParsed")

                    // Process remaining items in batch
                    if (batch.isNotEmpty()) {
                        Timber.d("Last.fm import: Processing final batch of ${batch.size} tracks")
                        try {
                            stats = importBatch(batch, stats)
                            processed += batch.size
                            emit(
                                ImportProgress.Importing(
                                    processed,
                                    processed,
                                    stats.matched,
                                    stats.imported,
                                ),
                            )
                            Timber.d("Last.fm import: Final batch processed. Total: $processed")
                        } catch (e: Exception) {
                            Timber.e(e, "Error processing final batch")
                            stats = stats.copy(failed = stats.failed + batch.size)
                        }
                    }

                    // The parser is closed explicitly. The underlying stream is closed by use when
                    // the block ends.
                    parser.close()
                    Timber.d("Last.fm import: Parser closed")
                }

                emit(ImportProgress.Completed(stats))

                Timber.d(
                    "Last.fm import completed: " +
                        "${stats.matched}/${stats.totalScrobbles} matched, " +
                        "${stats.imported} imported " +
                        "successfully",
                )
            } catch (e: Exception) {
                Timber.e(e, "Last.fm import failed: ${e::class.simpleName} - ${e.message}")
                e.printStackTrace()
                // Failures are emitted as an Error value instead of being thrown to the collector,
                // and a null message becomes "Unknown error".
                emit(ImportProgress.Error(e.message ?: "Unknown error"))
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Import a batch of scrobbles
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun importBatch(
        batch: List<LastFmTrack>,
        currentStats: ImportStats,
    ): ImportStats =
        withContext(Dispatchers.IO) {
            // The batch adds to collections of its own, so a failed batch leaves the caller's
            // stats as they were.
            var updatedStats =
                currentStats.copy(
                    unmatchedArtists = currentStats.unmatchedArtists.toMutableMap(),
                    unmatchedAlbums = currentStats.unmatchedAlbums.toMutableMap(),
                    sampleUnmatchedTracks = currentStats.sampleUnmatchedTracks.toMutableList(),
                )

            try {
                for (track in batch) {
                    updatedStats = importScrobble(track, updatedStats)
                }
            } catch (e: Exception) {
                Timber.e(e, "Error importing batch of ${batch.size} tracks")
                // Rethrown so the caller can count the entire batch as failed.
                throw e
            }

            updatedStats
        }

    /**
     * Import a single scrobble
     */
    @Suppress("TooGenericExceptionCaught")
    internal suspend fun importScrobble(
        lastFmTrack: LastFmTrack,
        stats: ImportStats,
    ): ImportStats {
        // totalScrobbles counts every scrobble handed in, including duplicates, failures and
        // unmatched ones.
        val updatedStats = stats.copy(totalScrobbles = stats.totalScrobbles + 1)

        // unmatched is 0 only until the first miss is counted, so only the first unmatched
        // scrobble of an import gets the detailed debug log.
        val result = matchTrack(lastFmTrack, stats.unmatched == 0)

        if (result.matched && result.trackId != null) {
            val statsWithMatch = updatedStats.copy(matched = updatedStats.matched + 1)

            // Store track metadata in metaDatabase if we have it
            try {
                // Metadata is stored before the duplicate check, so a duplicate scrobble still
                // fills in missing track metadata.
                result.matchedTrack?.let { subsonicTrack ->
                    storeTrackMetadata(subsonicTrack)
                }
            } catch (e: Exception) {
                Timber.w(e, "Failed to store track metadata")
            }

            // Check for duplicates
            val existing =
                playEventDao.getPlayEventByTrackAndTimestamp(
                    result.trackId,
                    result.timestamp,
                )

            // A duplicate still counts as matched but not as imported, so importing the same file
            // twice adds no new play events.
            if (existing != null) {
                // Duplicate found, skip
                return statsWithMatch.copy(duplicates = statsWithMatch.duplicates + 1)
            }

            // Import the scrobble
            val calendar = Calendar.getInstance()
            // Calendar.getInstance uses the device's default time zone, so hour and weekday are
            // local time. The timestamp is treated as epoch milliseconds.
            calendar.timeInMillis = result.timestamp
            val hour = calendar.get(Calendar.HOUR_OF_DAY)

            // Every imported play is recorded with a fixed duration of 180. The session id is
            // derived only from the timestamp, so scrobbles with the same timestamp share it.
            // DAY_OF_WEEK is Calendar's 1 (Sunday) to 7 (Saturday).
            val playEvent =
                PlayEvent(
                    0L,
                    result.trackId,
                    result.timestamp,
                    180, // Default duration
                    180,
                    1.0f,
                    "LASTFM_IMPORT",
                    "lastfm_import_${result.timestamp}",
                    ActiveServerProvider.getActiveServerId().toString(),
                    hour,
                    calendar.get(Calendar.DAY_OF_WEEK),
                    determineTimeContext(hour),
                    null,
                    null,
                    null,
                )

            try {
                // Attempt to insert the play event
                playEventDao.insert(playEvent)

                // Update track stats
                updateTrackStats(result.trackId, result.timestamp)

                // imported only increases after both the insert and the stats update complete
                // without throwing.
                return statsWithMatch.copy(imported = statsWithMatch.imported + 1)
            } catch (e: Exception) {
                Timber.e(e, "Failed to insert play event")
                return statsWithMatch.copy(failed = statsWithMatch.failed + 1)
            }
        } else {
            // Unmatched
            val artistName = result.artistName
            // Unmatched plays are also grouped per "artist - album" for reporting.
            val albumKey = "${result.artistName} - ${result.albumName}"

            // Track artist and album counts
            updatedStats.unmatchedArtists[artistName] = (updatedStats.unmatchedArtists[artistName] ?: 0) + 1
            updatedStats.unmatchedAlbums[albumKey] = (updatedStats.unmatchedAlbums[albumKey] ?: 0) + 1

            // Store samples for reporting (limit to avoid memory bloat)
            if (updatedStats.sampleUnmatchedTracks.size < 20) {
                updatedStats.sampleUnmatchedTracks.add("${result.artistName} - ${result.trackName}")
            }

            return updatedStats.copy(unmatched = updatedStats.unmatched + 1)
        }
    }

    /**
     * Fetch ALL tracks from the server and build a complete index in memory.
     *
     * Uses paginated fetching to retrieve all albums (500 per page), then fetches
     * full album details (including all tracks). Skips albums that fail to fetch and continues.
     *
     * @return List of all MusicDirectoryChild objects (songs) from the active server
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun fetchAllTracksFromServer(): List<MusicDirectoryChild> =
        withContext(Dispatchers.IO) {
            val allTracks = mutableListOf<MusicDirectoryChild>()
            val pageSize = 500
            var offset = 0

            Timber.d("========================================")
            Timber.d("FETCHING ALL TRACKS FROM SERVER")
            Timber.d("========================================")

            try {
                while (true) {
                    Timber.d("Fetching albums: offset=$offset, size=$pageSize")

                    val response =
                        subsonicAPIClient.api
                            .getAlbumList2(
                                type = AlbumListType.SORTED_BY_NAME,
                                size = pageSize,
                                offset = offset,
                            ).execute()

                    // A failed page request ends pagination but keeps the tracks already
                    // collected.
                    if (!response.isSuccessful || response.body() == null) {
                        Timber.w("Failed to fetch albums at offset $offset: ${response.code()}")
                        break
                    }

                    val albums = response.body()?.albumList ?: emptyList()
                    Timber.d("Retrieved ${albums.size} albums")

                    if (albums.isEmpty()) break

                    // Fetch tracks for each album
                    for (album in albums) {
                        try {
                            // The delay is paid once per album, so 2,000 albums add at least 60
                            // seconds to index building.
                            delay(30) // Rate limiting

                            val albumResponse =
                                subsonicAPIClient.api
                                    .getAlbum(album.id)
                                    .execute()
                            if (!albumResponse.isSuccessful) {
                                Timber.w("Failed to fetch album ${album.id}: ${albumResponse.code()}")
                                continue // Skip this album and continue
                            }

                            val albumWithSongs = albumResponse.body()?.album

                            // Albums with a null body, no song list or an empty song list add no
                            // tracks.
                            if (albumWithSongs?.songList?.isNotEmpty() == true) {
                                allTracks.addAll(albumWithSongs.songList)
                                Timber.v("Album '${albumWithSongs.name}': ${albumWithSongs.songList.size} tracks")
                            }
                        } catch (e: Exception) {
                            Timber.w(e, "Error fetching album ${album.id}")
                            // Continue with next album
                        }
                    }

                    Timber.d("Progress: Fetched ${allTracks.size} tracks so far")

                    // A short page means the album list is exhausted. For example, 1,234 albums
                    // are fetched at offsets 0, 500 and 1000, and the third page holds 234. With
                    // exactly 1,000 albums, the request at offset 1000 comes back empty and the
                    // check above stops the loop.
                    if (albums.size < pageSize) break
                    offset += pageSize
                }
            } catch (e: Exception) {
                Timber.e(e, "Fatal error fetching track index")
                // A failure outside the per-album handler is passed on, so the import reports an
                // error instead of running against an incomplete index.
                throw e
            }

            Timber.d("========================================")
            Timber.d("TRACK INDEX COMPLETE")
            Timber.d("Total tracks: ${allTracks.size}")
            Timber.d("Unique artists: ${allTracks.mapNotNull { it.artist }.distinct().size}")
            Timber.d("========================================")

            allTracks
        }

    /**
     * Build hash map indexes from the fetched track index for fast matching.
     *
     * Constructs three lookup maps for efficient track matching during import:
     * 1. Exact index: "artist|||title" (trimmed, case-insensitive)
     * 2. Normalized index: "artist|||title" (punctuation removed, extra whitespace collapsed)
     * 3. Artist index: artist name → list of all tracks by that artist
     */
    private fun buildTrackIndexes() {
        for (track in trackIndex) {
            // Tracks without an artist or a title are left out of all three indexes.
            val artistOriginal = track.artist?.trim() ?: continue
            val titleOriginal = track.title?.trim() ?: continue

            // Index 1: Exact match (lowercased for case-insensitive)
            val exactKey = "${artistOriginal.lowercase(Locale.ROOT)}|||${titleOriginal.lowercase(Locale.ROOT)}"
            // putIfAbsent keeps the first track seen for a key. Albums arrive sorted by name, so a
            // song on several albums maps to the copy on the alphabetically first album.
            tracksByArtistAndTitle.putIfAbsent(exactKey, track)

            // Index 2: Normalized match (more aggressive cleaning)
            val artistNorm = normalizeForMatching(artistOriginal).lowercase(Locale.ROOT)
            val titleNorm = normalizeForMatching(titleOriginal).lowercase(Locale.ROOT)
            val normKey = "$artistNorm|||$titleNorm"
            tracksByNormalizedKey.putIfAbsent(normKey, track)

            // Index 3: Artist-only lookup
            tracksByArtist
                .getOrPut(artistOriginal.lowercase(Locale.ROOT)) { mutableListOf() }
                .add(track)
        }

        Timber.d(
            "Built indexes: ${tracksByArtistAndTitle.size} exact, " +
                "${tracksByNormalizedKey.size} normalized, ${tracksByArtist.size} artists",
        )
    }

    /**
     * Match a Last.fm scrobble to a track in the Ultrasonic library.
     *
     * 1. **Exact match**: "artist|||title" (case-insensitive, trimmed) in tracksByArtistAndTitle
     * 2. **Normalized match**: same key after normalizeForMatching() in tracksByNormalizedKey
     * 3. **Debug output**: if requested, logs the unmatched track together with some titles by that artist
     *
     * @param track Last.fm scrobble metadata (artist, album, track name)
     * @param shouldDebug If true, log details about an unmatched track
     * @return ScrobbleMatchResult containing matched: true/false, trackId if matched, original scrobble data
     */
    private suspend fun matchTrack(
        track: LastFmTrack,
        shouldDebug: Boolean,
    ): ScrobbleMatchResult {
        // These keys must be built exactly as in buildTrackIndexes (trim, normalize, then
        // lowercase with Locale.ROOT), or lookups miss. Locale.ROOT keeps the lowercasing
        // independent of the device language.
        val exactKey = "${track.artist.trim().lowercase(Locale.ROOT)}|||${track.trackTitle.trim().lowercase(Locale.ROOT)}"
        val normKey =
            "${normalizeForMatching(track.artist).lowercase(Locale.ROOT)}|||" +
                normalizeForMatching(track.trackTitle).lowercase(Locale.ROOT)

        // The exact key is tried first. The normalized key is only a fallback, so "AC/DC" matches
        // "ac/dc" exactly before "acdc" is considered.
        val match = tracksByArtistAndTitle[exactKey] ?: tracksByNormalizedKey[normKey]
        if (match != null) {
            return ScrobbleMatchResult(
                matched = true,
                trackId = match.id,
                timestamp = track.timestamp,
                trackName = track.trackTitle,
                artistName = track.artist,
                albumName = track.albumTitle,
                matchedTrack = match,
            )
        }

        if (shouldDebug) {
            // The artist-only index is used here just to log up to three titles by the same
            // artist.
            val artistTracks = tracksByArtist[track.artist.trim().lowercase(Locale.ROOT)].orEmpty()
            Timber.d(
                "Last.fm import: No match for '${track.trackTitle}' by '${track.artist}', " +
                    "${artistTracks.size} tracks by this artist, e.g. " +
                    artistTracks.take(3).joinToString(", ") { it.title ?: "?" },
            )
        }

        return ScrobbleMatchResult(
            matched = false,
            trackId = null,
            timestamp = track.timestamp,
            trackName = track.trackTitle,
            artistName = track.artist,
            albumName = track.albumTitle,
            matchedTrack = null,
        )
    }

    /**
     * Normalize a string for more fuzzy matching by removing punctuation, extra spaces, etc.
     */
    private fun normalizeForMatching(text: String): String {
        return text
            // Remove all punctuation and special characters
            .replace(Regex("[^\\p{L}\\p{N}\\s]"), "")
            // Normalize multiple spaces to single spaces
            .replace(Regex("\\s+"), " ")
            // Trim whitespace
            .trim()
    }

    /**
     * Store track metadata in metaDatabase for a matched track that doesn't exist there yet
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun storeTrackMetadata(subsonicTrack: MusicDirectoryChild) {
        try {
            val trackDao = metaDatabase.trackDao()
            val activeServerId = ActiveServerProvider.getActiveServerId()

            // Check if track already exists
            val existing =
                trackDao.getTrackById(
                    subsonicTrack.id,
                    activeServerId,
                )

            // Only insert if it doesn't exist
            if (existing == null) {
                val entity = APIMusicDirectoryConverter.toTrackEntity(subsonicTrack, activeServerId)
                Timber.d("Last.fm: Storing track metadata - ${entity.title} by ${entity.artist} (ID: ${entity.id}, Server: $activeServerId)")

                trackDao.insertTrack(
                    id = entity.id,
                    serverId = activeServerId,
                    parent = entity.parent,
                    isDirectory = entity.isDirectory,
                    title = entity.title,
                    album = entity.album,
                    albumId = entity.albumId,
                    artist = entity.artist,
                    artistId = entity.artistId,
                    track = entity.track,
                    year = entity.year,
                    genre = entity.genre,
                    contentType = entity.contentType,
                    suffix = entity.suffix,
                    transcodedContentType = entity.transcodedContentType,
                    transcodedSuffix = entity.transcodedSuffix,
                    coverArt = entity.coverArt,
                    size = entity.size,
                    songCount = entity.songCount,
                    duration = entity.duration,
                    bitRate = entity.bitRate,
                    path = entity.path,
                    isVideo = entity.isVideo,
                    starred = entity.starred,
                    discNumber = entity.discNumber,
                    type = entity.type,
                    created = entity.created,
                    closeness = entity.closeness,
                    bookmarkPosition = entity.bookmarkPosition,
                    userRating = entity.userRating,
                    averageRating = entity.averageRating,
                    name = entity.name,
                )

                Timber.d("Last.fm: Successfully stored track ${entity.id}")
            } else {
                Timber.v("Last.fm: Track ${subsonicTrack.id} already exists, skipping")
            }
        } catch (e: Exception) {
            Timber.e(e, "Last.fm: Error storing track metadata for: ${subsonicTrack.title}")
            // Continue anyway
        }
    }

    /**
     * Update track statistics after importing a play
     */
    private suspend fun updateTrackStats(
        trackId: String,
        timestamp: Long,
    ) {
        val serverId = ActiveServerProvider.getActiveServerId().toString()

        val existingStats = trackStatsDao.getStatsForTrack(trackId)

        // Matched plays add to existing stats. A track with no stats row starts at one play of
        // 180.
        if (existingStats != null) {
            // Update existing stats
            trackStatsDao.update(
                existingStats.copy(
                    totalPlays = existingStats.totalPlays + 1,
                    totalPlayedDuration = existingStats.totalPlayedDuration + 180, // Default duration
                    lastPlayed = maxOf(existingStats.lastPlayed ?: timestamp, timestamp),
                    firstPlayed = minOf(existingStats.firstPlayed ?: timestamp, timestamp),
                    lastUpdated = System.currentTimeMillis(),
                ),
            )
        } else {
            // Insert new stats
            trackStatsDao.insert(
                TrackStats(
                    trackId,
                    serverId,
                    null,
                    null,
                    null,
                    1,
                    180,
                    1.0f,
                    timestamp,
                    timestamp,
                    0,
                    System.currentTimeMillis(),
                ),
            )
        }
    }

    /**
     * Determine time context based on hour of day
     */
    private fun determineTimeContext(hour: Int): String {
        // Hours 6–11 give MORNING, 12–17 give AFTERNOON and 18–22 give EVENING. Hours 23 and 0–5
        // fall through to NIGHT.
        return when (hour) {
            in 6..11 -> "MORNING"
            in 12..17 -> "AFTERNOON"
            in 18..22 -> "EVENING"
            else -> "NIGHT"
        }
    }
}
