package org.prirevia.ultrasonic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.prirevia.ultrasonic.NavigationGraphDirections
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Room
import org.prirevia.ultrasonic.model.RoomListModel
import org.prirevia.ultrasonic.util.LayoutType
import org.prirevia.ultrasonic.util.Util
import org.prirevia.ultrasonic.view.EMPTY_CAPABILITIES
import org.prirevia.ultrasonic.view.SortOrder
import org.prirevia.ultrasonic.view.ViewCapabilities
import timber.log.Timber

class RoomListFragment : Fragment(), FilterableFragment {

    /**
     * The model is scoped to this fragment, so it survives configuration changes while the Compose
     * state fields above do not.
     */
    internal val roomListModel: RoomListModel by viewModels()

    /**
     * Dialog and form state lives in Compose state on the fragment. Reading .value inside
     * setContent subscribes the composition, so writes from coroutines recompose the screen.
     */
    private val showAddRoomDialog = mutableStateOf(false)
    private val showResetDialog = mutableStateOf(false)
    private val showDeleteRoomDialog = mutableStateOf(false)
    private val roomToDelete = mutableStateOf<Room?>(null)
    private val newRoomName = mutableStateOf("")
    private val newRoomDescription = mutableStateOf("")
    @Suppress("UNUSED")
    private val isStarringRoom = mutableStateOf(false)

    // State for albums in starred rooms
    internal val roomAlbums = mutableStateOf<Map<String, List<Album>>>(emptyMap())
    private var albumsLoadGeneration = 0

    /**
     * Empty capabilities tell the host that no layout or sort controls apply. Only this class can
     * change the value.
     */
    override var viewCapabilities: ViewCapabilities = EMPTY_CAPABILITIES
        private set

    /**
     * This is a required FilterableFragment member. It is a no-op because the room list has a
     * single fixed layout.
     */
    override fun setLayoutType(newType: LayoutType) {
        // RoomListFragment doesn't use grid layout, so we ignore this
        Timber.d("setLayoutType called but ignored for RoomListFragment")
    }

    /**
     * This is a required FilterableFragment member. It is a no-op because the room list keeps the
     * order given by the model.
     */
    override fun setOrderType(newOrder: SortOrder) {
        // RoomListFragment doesn't support sorting options
        Timber.d("setOrderType called but ignored for RoomListFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("RoomListFragment: onCreateView")

        // Use ComposeView instead of inflating a layout XML
        return ComposeView(requireContext()).apply {
            setContent {
                // Observe rooms from the data source
                val rooms by roomListModel.list.observeAsState(initial = emptyList())

                // Load albums for starred rooms
                LaunchedEffect(rooms) {
                    // LaunchedEffect restarts whenever the rooms list changes. The loader launches
                    // in lifecycleScope, so a restart does not cancel an earlier load, but only
                    // the most recently started load sets roomAlbums.
                    val starredRooms = rooms.filter { it.starred }
                    loadAlbumsForStarredRooms(starredRooms)
                }

                // Use our room screen composable
                RoomListScreen(
                    viewModel = roomListModel,
                    rooms = rooms,
                    roomAlbums = roomAlbums.value,
                    onRefresh = { fetchRooms() },
                    onRoomClick = { room -> navigateToRoomContent(room) },
                    onStarToggle = { room -> toggleRoomStarred(room) },
                    onAddRoom = { showAddRoomDialog.value = true },
                    onAlbumClick = { album -> navigateToAlbum(album) },
                    onDeleteRoom = { room ->
                        roomToDelete.value = room
                        showDeleteRoomDialog.value = true
                    },
                    showAddRoomDialog = showAddRoomDialog.value,
                    showResetDialog = showResetDialog.value,
                    showDeleteRoomDialog = showDeleteRoomDialog.value,
                    onDismissAddRoomDialog = { showAddRoomDialog.value = false },
                    onDismissResetDialog = { showResetDialog.value = false },
                    onDismissDeleteRoomDialog = { showDeleteRoomDialog.value = false },
                    onShowResetDialog = { showResetDialog.value = true },
                    onConfirmDeleteRoom = { deleteRoom() },
                    onConfirmReset = { resetDatabase() },
                    newRoomName = newRoomName.value,
                    onNewRoomNameChange = { newRoomName.value = it },
                    newRoomDescription = newRoomDescription.value,
                    onNewRoomDescriptionChange = { newRoomDescription.value = it },
                    onCreateRoom = { createRoom() }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("RoomListFragment: onViewCreated")

        // Every view creation forces a refresh, since refresh = true bypasses any cached list.
        fetchRooms()
    }

    /**
     * Fetch rooms
     */
    internal fun fetchRooms() {
        lifecycleScope.launch {
            try {
                // Failures are caught here, so a failed fetch leaves the last emitted list on
                // screen.
                roomListModel.getRooms(refresh = true)
            } catch (e: Exception) {
                Timber.e(e, "Error fetching rooms")
                // Show error to user
                Util.toast("Error loading rooms: ${e.message}", true, requireContext())

                // If the error is related to migration, show the reset dialog
                if (e.message?.contains("Migration didn't properly handle") == true) {
                    // The reset dialog opens only when the exception message contains this exact,
                    // case-sensitive phrase. Any other failure only shows the toast.
                    showResetDialog.value = true
                }
            }
        }
    }

    /**
     * Navigate to room content fragment
     */
    private fun navigateToRoomContent(room: Room) {
        if (isFragmentValidForNavigation()) {
            try {
                // From the room list use the direct action, elsewhere the global one
                if (findNavController().currentDestination?.id != R.id.roomListFragment) {
                    // The global action takes a plain Bundle. The keys "roomId" and "roomName"
                    // must match the argument names of the room content destination. A null name
                    // is sent as an empty string.
                    findNavController().navigate(
                        R.id.global_to_room_content,
                        Bundle().apply {
                            putString("roomId", room.id)
                            putString("roomName", room.name ?: "")
                        }
                    )
                } else {
                    // The generated direct action is only valid while the current destination is
                    // roomListFragment.
                    val directions = RoomListFragmentDirections.actionRoomListFragmentToRoomContentFragment(
                        room.id,
                        room.name ?: ""
                    )
                    findNavController().navigate(directions)
                }
                Timber.d("Navigating to room content: ${room.id}, ${room.name}")
            } catch (e: Exception) {
                Timber.e(e, "Error navigating to room content")
                Util.toast("Error opening room: ${e.message}", true, requireContext())
            }
        }
    }

    /**
     * Navigate to album detail screen
     */
    private fun navigateToAlbum(album: Album) {
        if (!isFragmentValidForNavigation()) return

        // Create a Track Collection which will contain the album
        val directions = NavigationGraphDirections.toTrackCollection(
            id = album.id,
            playAll = true,
            name = album.name ?: album.title ?: "",
            parent = album.parent
        )
        findNavController().navigate(directions)
    }

    /**
     * Checks if the fragment is in a valid state for navigation
     */
    private fun isFragmentValidForNavigation(): Boolean {
        // Short-circuit order matters: activity is checked for null before requireActivity(),
        // which would otherwise throw once the fragment is detached.
        return isAdded && !isDetached && activity != null &&
               !requireActivity().isFinishing && !requireActivity().isChangingConfigurations
    }

    /**
     * Create a new room with the provided name
     */
    private fun createRoom() {
        // Whitespace-only names are rejected. The name is otherwise passed on untrimmed.
        if (newRoomName.value.isBlank()) {
            Util.toast("Room name cannot be empty", true, requireContext())
            return
        }

        lifecycleScope.launch {
            try {
                Timber.d("Creating room: ${newRoomName.value}")
                // The name and description are read when the coroutine runs, not when the button
                // was pressed.
                val room = roomListModel.createRoom(newRoomName.value, newRoomDescription.value)
                // A null result means creation failed without an exception. The dialog and typed
                // values are left as they are so the user can retry.
                if (room != null) {
                    Util.toast("Room '${room.name}' created successfully", false, requireContext())
                    // Clear the form
                    newRoomName.value = ""
                    newRoomDescription.value = ""
                    // Close the dialog
                    showAddRoomDialog.value = false
                    // Navigate to the new room
                    navigateToRoomContent(room)
                } else {
                    Util.toast("Failed to create room", true, requireContext())
                }
            } catch (e: Exception) {
                Timber.e(e, "Error creating room")
                Util.toast("Error creating room: ${e.message}", true, requireContext())
            }
        }
    }

    /**
     * Delete the room set in roomToDelete
     */
    private fun deleteRoom() {
        // Check if we're in a valid state first
        if (!isAdded || isDetached || requireActivity().isFinishing ||
            requireActivity().isChangingConfigurations) {
            Timber.w("Cannot delete room: fragment not in a valid state")
            return
        }

        // Get the room name for better messages
        val roomName = roomToDelete.value?.name ?: getString(R.string.common_unknown)

        // Show a progress toast; the result is shown separately
        Util.toast(getString(R.string.room_deleting, roomName), false, requireContext())

        lifecycleScope.launch {
            try {
                // The room is read from roomToDelete inside the coroutine. The toasts use
                // roomName, captured before launch, with a fallback string when the name is null.
                val result = roomListModel.deleteRoom(roomToDelete.value!!)
                if (result) {
                    // Show success
                    Util.toast(getString(R.string.room_deleted, roomName), false, requireContext())
                } else {
                    // Show error
                    Util.toast(getString(R.string.room_delete_error, "Operation failed"), true, requireContext())
                }
            } catch (e: Exception) {
                Timber.e(e, "Error deleting room")
                // Show error with details
                val errorMsg = e.message ?: "Unknown error"
                Util.toast(getString(R.string.room_delete_error, errorMsg), true, requireContext())
            }
        }
    }

    /**
     * Reset the room database
     */
    private fun resetDatabase() {
        // Check if the fragment is in a valid state
        if (!isValidState()) {
            Timber.w("Cannot reset database: fragment not in a valid state")
            return
        }

        // The finally block closes the reset dialog on success, failure and exception alike. On
        // success, rooms are also refetched.
        lifecycleScope.launch {
            try {
                val result = roomListModel.resetDatabase()
                if (result) {
                    Util.toast(getString(R.string.room_reset_success), false, requireContext())
                    // Fetch the rooms again after reset
                    fetchRooms()
                } else {
                    Util.toast(getString(R.string.room_reset_error), true, requireContext())
                }
            } catch (e: Exception) {
                Timber.e(e, "Error resetting database")
                Util.toast(getString(R.string.room_reset_error), true, requireContext())
            } finally {
                // Close the dialog regardless of outcome
                showResetDialog.value = false
            }
        }
    }

    /**
     * Toggle starred state for a room
     */
    private fun toggleRoomStarred(room: Room) {
        // Check if the fragment is in a valid state
        if (!isValidState()) {
            Timber.w("Cannot toggle room starred: fragment not in a valid state")
            return
        }

        lifecycleScope.launch {
            try {
                // The new value is derived from the room as the UI last showed it. The list is
                // refetched on success, so the next toggle sees the stored state.
                val newStarred = !room.starred
                val success = roomListModel.setRoomStarred(room, newStarred)
                if (success) {
                    // Show different message based on the new state
                    val messageId = if (newStarred) R.string.room_star_success else R.string.room_unstar_success
                    Util.toast(getString(messageId), false, requireContext())

                    // Refresh rooms list to update the UI
                    fetchRooms()
                } else {
                    Util.toast(getString(R.string.room_star_error), true, requireContext())
                }
            } catch (e: Exception) {
                Timber.e(e, "Error toggling room starred state")
                Util.toast(getString(R.string.room_star_error), true, requireContext())
            }
        }
    }

    /**
     * Load albums for all starred rooms
     */
    internal fun loadAlbumsForStarredRooms(starredRooms: List<Room>) {
        val generation = ++albumsLoadGeneration
        lifecycleScope.launch {
            val albumsMap = mutableMapOf<String, List<Album>>()

            for (room in starredRooms) {
                val albums = roomListModel.getAlbumsForRoom(room.id)
                if (albums.isNotEmpty()) {
                    // Rooms with no albums get no entry, so callers see a null lookup rather than
                    // an empty list for them.
                    albumsMap[room.id] = albums
                }
            }

            // The whole map is replaced in one assignment. Rooms no longer starred drop out, and
            // the UI recomposes once instead of once per room.
            if (generation == albumsLoadGeneration) {
                roomAlbums.value = albumsMap
            }
        }
    }

    /**
     * Check if the fragment is in a valid state for UI operations
     */
    private fun isValidState(): Boolean {
        // Same check as isFragmentValidForNavigation; activity must stay ahead of
        // requireActivity() so a detached fragment returns false instead of throwing.
        return isAdded && !isDetached && activity != null &&
               !requireActivity().isFinishing && !requireActivity().isChangingConfigurations
    }
}
