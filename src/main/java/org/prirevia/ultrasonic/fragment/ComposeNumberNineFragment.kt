package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.prirevia.ultrasonic.NavigationGraphDirections
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.api.subsonic.models.AlbumListType
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.model.AlbumListModel
import org.prirevia.ultrasonic.model.TrackCollectionModel
import org.prirevia.ultrasonic.service.MediaPlayerManager
import org.prirevia.ultrasonic.subsonic.ImageLoaderProvider
import org.prirevia.ultrasonic.util.LayoutType
import org.prirevia.ultrasonic.util.Util
import org.prirevia.ultrasonic.view.FilterButtonBar
import org.prirevia.ultrasonic.view.SortOrder
import org.prirevia.ultrasonic.view.ViewCapabilities
import timber.log.Timber

/**
 * A fragment that displays nine random albums using Compose.
 * Implements FilterableFragment, but ignores layout and order changes.
 */
class ComposeNumberNineFragment : Fragment(), FilterableFragment {
    // View components
    private var filterButtonBar: FilterButtonBar? = null
    private var navController: NavController? = null

    // ViewModels
    private val albumListModel: AlbumListModel by viewModels()
    @Suppress("UNUSED_PRIVATE_PROPERTY")
    private val trackCollectionModel: TrackCollectionModel by viewModels()

    // Dependency injection
    private val mediaPlayerManager: MediaPlayerManager by inject()
    private val imageLoaderProvider: ImageLoaderProvider by inject()

    // FilterableFragment implementation
    override var viewCapabilities: ViewCapabilities = ViewCapabilities(
        false,
        emptyList() // No layouts are supported - ensures filter buttons remain hidden
    )

    // We need to implement this method for the FilterableFragment interface,
    // but we'll do nothing since our fragment doesn't support layout types
    override fun setLayoutType(newType: LayoutType) {
        Timber.d("setLayoutType aangeroepen, maar wordt genegeerd voor ComposeNumberNineFragment")
    }

    // Also implement setOrderType to do nothing
    override fun setOrderType(newOrder: SortOrder) {
        Timber.d("setOrderType aangeroepen, maar wordt genegeerd voor ComposeNumberNineFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("ComposeNumberNineFragment: onCreateView")
        return ComposeView(requireContext()).apply {
            setContent {
                // Starts as an empty list, so the first frame renders before the LiveData emits.
                val albums by albumListModel.list.observeAsState(emptyList())
                // Keyed on the fragment, so the same lambda instance survives recompositions and
                // does not count as a changed parameter for AlbumListScreen.
                val onRefresh = remember(this@ComposeNumberNineFragment) { { fetchRandomAlbums() } }
                val onAlbumClick = remember(this@ComposeNumberNineFragment) {
                    { album: Album -> onItemClick(album) }
                }
                AlbumListScreen(
                    albums = albums,
                    onRefresh = onRefresh,
                    onAlbumClick = onAlbumClick
                )
            }
        }
    }

    /**
     * Called immediately after [onCreateView] has returned, but before any saved state has been
     * restored in to the view.
     *
     * @param view The View returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
     * saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("ComposeNumberNineFragment: onViewCreated")

        // Initialize NavController early to ensure it's ready when needed
        try {
            // findNavController throws if the fragment is not hosted by a NavHost. The exception
            // is caught so the album grid still shows, and onResume retries the lookup.
            navController = this.findNavController()
            Timber.d("NavController initialized successfully")
        } catch (e: Exception) {
            Timber.e(e, "Failed to initialize NavController")
        }

        // Fetch random albums immediately
        fetchRandomAlbums()
    }

    /**
     * Called when the fragment is visible to the user and actively running.
     * Takes care of filter buttons visibility.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("ComposeNumberNineFragment: onResume")

        // Re-initialize NavController if it's null (safety fallback)
        if (navController == null) {
            try {
                navController = this.findNavController()
                Timber.d("NavController re-initialized in onResume")
            } catch (e: Exception) {
                Timber.e(e, "Failed to re-initialize NavController in onResume")
            }
        }

        val activity = this.activity
        if (activity != null) {
            // The bar may not exist in the host layout; the field then keeps its earlier value.
            activity.findViewById<FilterButtonBar>(R.id.filter_button_bar)?.let {
                filterButtonBar = it
                // Hidden on every resume, since this screen ignores layout and order changes.
                // onPause makes it visible again.
                it.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("ComposeNumberNineFragment: onPause")
        // Undoes the hiding done in onResume, so other screens sharing the activity's filter bar
        // see it again. It does nothing if the bar was never found.
        filterButtonBar?.visibility = View.VISIBLE
    }

    /**
     * Fetch random albums from the server using the AlbumListModel.
     */
    private fun fetchRandomAlbums() {
        Timber.d("Fetching random albums")

        // Runs in the fragment's lifecycle scope, so the request is cancelled when the fragment is
        // destroyed. Each new view starts a fetch, so returning to this screen shows a fresh
        // random set.
        lifecycleScope.launch {
            try {
                // Use the AlbumListModel to fetch nine random albums
                albumListModel.getAlbums(
                    AlbumListType.RANDOM,
                    9,
                    0,
                    false,
                    true
                )
            } catch (e: CancellationException) {
                throw e
            } catch (
                @Suppress("TooGenericExceptionCaught")
                e: Exception
            ) {
                Timber.e(e, "Error fetching random albums")
                // Failures are shown to the user as well as logged. The list keeps whatever it
                // held before.
                Util.toast("Error loading albums: ${e.message}", true, requireContext())
            }
        }
    }

    /**
     * Handle item click - navigate to the track collection view for the selected album.
     *
     * @param album The album that was clicked
     */
    private fun onItemClick(album: Album) {
        // Prefers title, then name. Used only for the log line.
        val albumTitle = album.title ?: album.name ?: "Unknown"
        Timber.d("Album clicked: $albumTitle (ID: ${album.id})")

        // Check if album ID is valid
        if (album.id.isBlank()) {
            Timber.w("Cannot navigate: Album ID is blank")
            Util.toast("Cannot open album: missing ID", true, requireContext())
            return
        }

        // Check if we have a valid fragment and activity
        val fragment = this@ComposeNumberNineFragment
        val activity = fragment.activity

        // A click can arrive after the fragment is detached or while the activity is finishing. It
        // returns without a toast, because requireContext would throw when the fragment is not
        // added.
        if (!fragment.isAdded ||
            fragment.isDetached ||
            activity == null ||
            activity.isFinishing
        ) {
            Timber.w("Cannot navigate: Fragment is not in a valid state")
            return
        }

        // Non-null only after one of the lookups in onViewCreated or onResume has succeeded.
        val controller = navController
        if (controller == null) {
            Timber.e("Cannot navigate: NavController is null")
            Util.toast("Error opening album: navigation controller not available", true, requireContext())
            return
        }

        try {
            // Create a direct NavDirections object using NavigationGraphDirections
            val albumId = album.id
            // The album's isDirectory flag is passed as the isAlbum argument.
            val isDirectory = album.isDirectory
            val albumName = album.title ?: album.name ?: "Unknown Album"
            // A missing parent is passed as an empty string.
            val parentId = album.parent ?: ""

            // Create navigation directions targeting the TrackCollectionFragment
            val action = NavigationGraphDirections.toTrackCollection(
                id = albumId,
                isAlbum = isDirectory,
                name = albumName,
                parentId = parentId
            )

            // Navigate using the Navigation component
            controller.navigate(action)

            Timber.d("Navigation action sent to NavController")
        } catch (
            @Suppress("TooGenericExceptionCaught")
            e: Exception
        ) {
            Timber.e(e, "Error navigating to album tracklist")
            Util.toast("Error opening album: ${e.message}", true, requireContext())
        }
    }
}
