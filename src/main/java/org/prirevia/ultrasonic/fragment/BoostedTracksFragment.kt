/*
 * Shows boosted tracks grouped under month headers and starts playback of one track or of a whole
 * month. The fragment observes the view model's boostedTracksByMonth, hands each emitted list to
 * the inner adapter, and switches between the list and an empty-state text. The adapter keeps its
 * own ordered copy of the items, in which each header is followed by that month's tracks. Header
 * and track view holders attach click listeners that call back into the fragment. Before playing,
 * the fragment checks that it is still attached to a live activity, then calls
 * MediaPlayerManager.playTracksAndToast in CLEAR mode.
 */
package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.domain.MusicDirectory
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.model.BoostedTrackItem
import org.prirevia.ultrasonic.model.BoostedTracksViewModel
import org.prirevia.ultrasonic.model.MonthHeader
import org.prirevia.ultrasonic.service.MediaPlayerManager
import timber.log.Timber

class BoostedTracksFragment : Fragment() {
    /**
     * Supplied by Koin's viewModel() delegate, so it is tied to this fragment and outlives view
     * recreation.
     */
    private val boostedTracksViewModel: BoostedTracksViewModel by viewModel()
    private val mediaPlayerManager: MediaPlayerManager by inject()
    /**
     * Built once with the fragment rather than the view, so the same adapter and its item list are
     * reattached each time the view is recreated.
     */
    private val adapter = BoostedTracksAdapter()
    /**
     * Assigned in onViewCreated before the observer is registered; showEmptyView would throw if it
     * ran earlier.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_boosted_tracks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Set the title for this fragment
        activity?.title = getString(R.string.main_boosted_tracks)
        
        Timber.d("BoostedTracksFragment: onViewCreated")
        
        recyclerView = view.findViewById(R.id.boosted_tracks_recycler_view)
        emptyView = view.findViewById(R.id.empty_view)
        
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view never gets a duplicate observer, and the latest list is delivered again
        // to the new view.
        boostedTracksViewModel.boostedTracksByMonth.observe(viewLifecycleOwner) { items ->
            Timber.d("BoostedTracksFragment: Received ${items.size} items")
            // The list is filled before visibility is toggled, so the recycler already holds its
            // rows when it is shown.
            adapter.submitList(items)
            if (items.isEmpty()) {
                Timber.d("BoostedTracksFragment: No boosted tracks found")
                showEmptyView(true)
            } else {
                Timber.d("BoostedTracksFragment: Found ${items.size} items")
                showEmptyView(false)
            }
        }
        
        // Log the boosted tracks returned by a direct query
        lifecycleScope.launch {
            // This runs in the fragment's lifecycleScope rather than the view's, and its result
            // goes only to the log, never to the adapter.
            val directTracks = boostedTracksViewModel.getDirectBoostedTracksList()
            Timber.d("Direct query found ${directTracks.size} boosted tracks")
            directTracks.forEach { track ->
                Timber.d("Direct query found boosted track: ${track.title}, id: ${track.id}")
            }
        }
    }
    
    private fun showEmptyView(isEmpty: Boolean) {
        // The empty text and the list always take opposite visibility; GONE also removes each from
        // layout.
        emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    inner class BoostedTracksAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Left public so playTracksFromMonth can scan it; the order, with each header before its
         * tracks, is what month playback depends on.
         */
        val items = mutableListOf<BoostedTrackItem>()
        private val TYPE_HEADER = 0
        private val TYPE_TRACK = 1

        /**
         * The whole list is replaced. addAll copies the element references, so later changes to
         * the caller's list object do not reach the adapter. notifyDataSetChanged then rebinds
         * every row without per-item animations.
         */
        fun submitList(newItems: List<BoostedTrackItem>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        /**
         * RecyclerView reuses view holders only between rows with the same view type, so headers
         * and tracks never share holders.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is BoostedTrackItem.Header -> TYPE_HEADER
                is BoostedTrackItem.TrackItem -> TYPE_TRACK
            }
        }

        /**
         * viewType is always a value returned by getItemViewType; any other value throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_HEADER -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.boosted_tracks_month_header, parent, false)
                    MonthHeaderViewHolder(view)
                }
                TYPE_TRACK -> {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.boosted_track_item, parent, false)
                    TrackViewHolder(view)
                }
                else -> throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The casts hold because onCreateViewHolder built each holder from the same item kind
            // that getItemViewType reported.
            when (val item = items[position]) {
                is BoostedTrackItem.Header -> (holder as MonthHeaderViewHolder).bind(item.monthHeader)
                is BoostedTrackItem.TrackItem -> (holder as TrackViewHolder).bind(item.track, item.boostTimestamp)
            }
        }

        inner class MonthHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val monthYearText: TextView = itemView.findViewById(R.id.month_year_text)
            private val playMonthButton: ImageButton = itemView.findViewById(R.id.play_month_button)

            /**
             * Each bind sets a new listener on the reused button, replacing the old one, so a
             * click always plays the month the holder currently shows.
             */
            fun bind(header: MonthHeader) {
                monthYearText.text = "${header.monthName} ${header.year}"
                playMonthButton.setOnClickListener {
                    // Clicks can arrive while the fragment is being torn down, so playback is
                    // skipped unless it is still attached.
                    if (isFragmentInValidState()) {
                        Timber.d("Play button clicked for ${header.monthName} ${header.year}")
                        playTracksFromMonth(header)
                    }
                }
            }
        }

        inner class TrackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val trackTitle: TextView = itemView.findViewById(R.id.track_title)
            private val artistName: TextView = itemView.findViewById(R.id.artist_name)
            private val boostDate: TextView = itemView.findViewById(R.id.boost_date)

            /**
             * The timestamp is formatted by the view model as relative text rather than as an
             * absolute date.
             */
            fun bind(track: MusicDirectory.Child, boostTimestamp: Long) {
                trackTitle.text = track.title
                artistName.text = track.artist
                boostDate.text = boostedTracksViewModel.formatRelativeTimeString(boostTimestamp)

                itemView.setOnClickListener {
                    if (isFragmentInValidState()) {
                        try {
                            Timber.d("Playing track: ${track.title}")
                            // Playback needs Track instances, so a plain MusicDirectory.Child is
                            // rebuilt field by field; only the listed fields are carried over.
                            val childTrack = if (track is Track) {
                                track
                            } else {
                                // If track is not already a Track, convert it
                                Track(
                                    id = track.id,
                                    serverId = track.serverId,
                                    parent = track.parent,
                                    isDirectory = track.isDirectory,
                                    title = track.title,
                                    album = track.album,
                                    artist = track.artist,
                                    genre = track.genre,
                                    artistId = track.artistId,
                                    coverArt = track.coverArt,
                                    duration = track.duration,
                                    year = track.year,
                                    name = track.name,
                                    path = track.path,
                                    isVideo = track.isVideo,
                                    starred = track.starred,
                                    discNumber = track.discNumber,
                                    created = track.created,
                                    closeness = track.closeness
                                )
                            }
                            
                            // CLEAR replaces the current play queue with this one track; the
                            // trailing arguments are passed positionally as two nulls and four
                            // falses, exactly as in playTracksFromMonth.
                            this@BoostedTracksFragment.mediaPlayerManager.playTracksAndToast(
                                this@BoostedTracksFragment, // Use the fragment instance, not itemView.context
                                MediaPlayerManager.InsertionMode.CLEAR,
                                listOf(childTrack),
                                null,
                                null,
                                false,
                                false,
                                false,
                                false
                            )
                        } catch (e: Exception) {
                            // The exception is logged and swallowed, so a failed play does not
                            // crash the list.
                            Timber.e(e, "Error playing track: ${track.title}")
                        }
                    }
                }
            }
        }
    }

    /**
     * Short-circuit order matters: requireActivity runs only after activity != null has passed, so
     * it cannot throw here.
     */
    private fun isFragmentInValidState(): Boolean {
        // Check if the fragment is still attached and not being destroyed
        return isAdded && !isDetached && activity != null && !requireActivity().isFinishing
    }

    /**
     * The header click has already checked, but the check is repeated so any caller is guarded.
     */
    private fun playTracksFromMonth(monthHeader: MonthHeader) {
        // Check if the fragment is in a valid state before proceeding
        if (!isFragmentInValidState()) {
            return
        }

        try {
            // Get all tracks for this month from the adapter; the tracks of a month follow its header
            var inMonth = false
            val tracks = adapter.items
                .filter { item ->
                    when (item) {
                        is BoostedTrackItem.Header -> {
                            // Months are matched by name and year, not by identity, so every
                            // header with equal values starts capturing tracks.
                            inMonth = item.monthHeader.monthName == monthHeader.monthName && item.monthHeader.year == monthHeader.year
                            false
                        }
                        is BoostedTrackItem.TrackItem -> inMonth
                        else -> false
                    }
                }
                .mapNotNull { item ->
                    when (item) {
                        is BoostedTrackItem.TrackItem -> {
                            // Same Child-to-Track conversion as in TrackViewHolder; items that are
                            // not TrackItem become null and are dropped by mapNotNull.
                            val track = item.track
                            
                            // If track is already a Track, use it directly
                            if (track is Track) track
                            else {
                                // Otherwise, convert it
                                Track(
                                    id = track.id,
                                    serverId = track.serverId,
                                    parent = track.parent,
                                    isDirectory = track.isDirectory,
                                    title = track.title,
                                    album = track.album,
                                    artist = track.artist,
                                    genre = track.genre,
                                    artistId = track.artistId,
                                    coverArt = track.coverArt,
                                    duration = track.duration,
                                    year = track.year,
                                    name = track.name,
                                    path = track.path,
                                    isVideo = track.isVideo,
                                    starred = track.starred,
                                    discNumber = track.discNumber,
                                    created = track.created,
                                    closeness = track.closeness
                                )
                            }
                        }
                        else -> null
                    }
                }

            // When a month yields no tracks, nothing is played and the queue is left unchanged;
            // only a log line is written.
            if (tracks.isNotEmpty()) {
                Timber.d("Playing ${tracks.size} tracks from ${monthHeader.monthName} ${monthHeader.year}")
                
                // Use the fragment instance directly, not the context
                mediaPlayerManager.playTracksAndToast(
                    this, 
                    MediaPlayerManager.InsertionMode.CLEAR, 
                    tracks,
                    null,
                    null,
                    false,
                    false,
                    false,
                    false
                )
            } else {
                Timber.d("No tracks found for ${monthHeader.monthName} ${monthHeader.year}")
            }
        } catch (e: Exception) {
            // Any failure while collecting or playing is logged and swallowed, so the click
            // handler never propagates an exception.
            Timber.e(e, "Error playing tracks from ${monthHeader.monthName} ${monthHeader.year}")
        }
    }
}
