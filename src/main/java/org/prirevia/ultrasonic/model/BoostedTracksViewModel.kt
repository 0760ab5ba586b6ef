/*
 * Exposes the repository's boosted tracks to the UI as LiveData, either as a flat track list or as
 * month headers each followed by that month's tracks. It also wraps boosting and boost-count
 * lookups, logging errors and returning fallback values. Each LiveData field maps its own call to
 * the repository. The grouped list relies on sorting by latest boost so that each month forms one
 * unbroken run. formatRelativeTimeString turns a boost timestamp into text relative to the current
 * time.
 */
package org.prirevia.ultrasonic.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.prirevia.ultrasonic.data.BoostRepository
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.domain.TrackWithBoostTimestamp
import timber.log.Timber

/**
 * ViewModel for handling boosted tracks data and operations
 */
class BoostedTracksViewModel(application: Application) : AndroidViewModel(application), KoinComponent {
    /**
     * Resolved lazily through Koin on first access, which happens when the LiveData property
     * initializers below run.
     */
    private val boostRepository: BoostRepository by inject()

    // Date formatter for grouping by month
    private val dateFormat = SimpleDateFormat("MMMM", Locale.getDefault())

    // Simple list of all boosted tracks
    private val boostedTracks: LiveData<List<Track>> = boostRepository.getBoostedTracks().map { trackWithTimestamps ->
        Timber.d("Mapping ${trackWithTimestamps.size} boosted tracks from repository")
        // The flat list drops the boost timestamps and keeps the repository's order.
        trackWithTimestamps.map {
            Timber.d("Boosted track: ${it.track.title}, id: ${it.track.id}, boost timestamp: ${it.latestBoost}")
            it.track
        }
    }

    // Grouped boosted tracks by month
    val boostedTracksByMonth: LiveData<List<BoostedTrackItem>> = boostRepository.getBoostedTracks().map { trackWithTimestamps ->
        Timber.d("Grouping ${trackWithTimestamps.size} boosted tracks by month")
        val result = mutableListOf<BoostedTrackItem>()

        // Sort tracks by boost time descending to group properly
        val sortedTracks = trackWithTimestamps.sortedByDescending { it.latestBoost }

        // Holds the (month, year) of the previous track. It is null before the first track, so the
        // first track always gets a header.
        var lastMonth: Pair<Int, Int>? = null

        // Group tracks by month and insert headers
        sortedTracks.forEach { trackWithTimestamp ->
            val calendar = Calendar.getInstance()
            // Calendar.getInstance uses the device's default time zone, so which month a boost
            // falls into depends on that zone.
            calendar.timeInMillis = trackWithTimestamp.latestBoost

            // MONTH is zero-based. It is compared together with the year, so March of two
            // different years gets two headers.
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)

            // If this is a new month, add a header
            if (lastMonth == null || lastMonth != Pair(month, year)) {
                // Updating here means later tracks from the same month are added under this header
                // without a new one.
                lastMonth = Pair(month, year)

                // Set calendar to the first day of the month to use as timestamp
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                // Only the day is reset and the time of day is kept. A boost on the 15th at 10:30
                // gives a header timestamp of the 1st at 10:30.
                val monthTimestamp = calendar.timeInMillis

                // Create and add the header
                val monthName = dateFormat.format(Date(monthTimestamp))
                val header = MonthHeader(monthName, year, monthTimestamp)
                result.add(BoostedTrackItem.Header(header))
                Timber.d("Added month header: $monthName $year")
            }

            // Add the track item with its boost timestamp
            result.add(BoostedTrackItem.TrackItem(trackWithTimestamp.track, trackWithTimestamp.latestBoost))
            Timber.d("Added track to group: ${trackWithTimestamp.track.title}")
        }

        // Example: two boosts in June and one in May produce Header(June), Track, Track,
        // Header(May), Track.
        result
    }

    /**
     * Boost a track
     */
    suspend fun boostTrack(track: Track): Boolean {
        // Exceptions are logged and reported as false, the same result as a boost the repository
        // refused.
        return try {
            Timber.d("ViewModel: Boosting track: ${track.title}, id: ${track.id}")
            val success = boostRepository.boostTrack(track)
            if (success) {
                Timber.d("ViewModel: Successfully boosted track: ${track.title}")
            } else {
                Timber.e("ViewModel: Failed to boost track: ${track.title}")
            }
            success
        } catch (e: Exception) {
            Timber.e(e, "ViewModel: Exception while boosting track: ${track.title}")
            false
        }
    }

    /**
     * Get boost count for a track
     * Delivers count asynchronously via callback
     */
    fun getBoostCount(track: Track, callback: (Int) -> Unit) {
        // Runs in viewModelScope, so the callback runs on the main thread and is never called if
        // the scope is cancelled first.
        viewModelScope.launch {
            try {
                val count = boostRepository.getBoostCountForTrack(track)
                Timber.d("Got boost count for track ${track.title}: $count")
                callback(count)
            } catch (e: Exception) {
                Timber.e(e, "Error getting boost count for track: ${track.title}")
                // On error the callback receives 0, which looks the same as a track that was never
                // boosted.
                callback(0)
            }
        }
    }

    /**
     * Direct method to get boosted tracks as a list
     */
    suspend fun getDirectBoostedTracksList(): List<Track> {
        // The repository query runs on the IO dispatcher. Any exception gives an empty list.
        return withContext(Dispatchers.IO) {
            try {
                val tracks = boostRepository.getDirectBoostedTracksList()
                Timber.d("Direct query returned ${tracks.size} boosted tracks")
                tracks.forEach {
                    Timber.d("Direct query found track: ${it.title}, id: ${it.id}")
                }
                tracks
            } catch (e: Exception) {
                Timber.e(e, "Error getting direct boosted tracks list")
                emptyList()
            }
        }
    }

    /**
     * Format the relative time for display
     */
    fun formatRelativeTimeString(timestamp: Long): String {
        val now = System.currentTimeMillis()
        // A timestamp in the future gives a negative diff, which falls into "Just now".
        val diff = now - timestamp

        return when {
            diff < TimeUnit.MINUTES.toMillis(1) -> "Just now"
            diff < TimeUnit.HOURS.toMillis(1) -> {
                // toMinutes truncates, so a diff of 90 seconds gives "1 minutes ago".
                val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
                "$minutes minutes ago"
            }
            diff < TimeUnit.DAYS.toMillis(1) -> {
                val hours = TimeUnit.MILLISECONDS.toHours(diff)
                "$hours hours ago"
            }
            diff < TimeUnit.DAYS.toMillis(7) -> {
                // Truncated like the minutes case: 3.5 days gives "3 days ago".
                val days = TimeUnit.MILLISECONDS.toDays(diff)
                "$days days ago"
            }
            else -> {
                // Diffs of seven days or more show an absolute date, formatted for the default
                // locale.
                val formatter = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
                formatter.format(Date(timestamp))
            }
        }
    }
}
