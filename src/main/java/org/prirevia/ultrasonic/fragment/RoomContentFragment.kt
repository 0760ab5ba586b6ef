/*
 * Shows the albums and playlists of one room as a Compose list inside a Fragment, and lets the
 * user open or remove each entry. onViewCreated reads roomId and roomName from the navigation
 * arguments, sets the title and asks RoomContentModel to load. The composables then observe the
 * model's roomContent, isLoading and roomName LiveData and redraw when they change. A row tap goes
 * to navigateToAlbum or navigateToPlaylist, while the delete icon opens a confirmation dialog
 * whose confirm button calls a remove helper that runs the model's call in lifecycleScope. roomId
 * has to be set in onViewCreated before any load or removal runs, because those helpers read the
 * field.
 */
package org.prirevia.ultrasonic.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.prirevia.ultrasonic.NavigationGraphDirections
import org.prirevia.ultrasonic.R
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.domain.Album
import org.prirevia.ultrasonic.domain.Playlist
import org.prirevia.ultrasonic.domain.RoomContent
import org.prirevia.ultrasonic.model.RoomContentModel
import org.prirevia.ultrasonic.model.RoomContentModelFactory
import org.prirevia.ultrasonic.subsonic.ImageLoaderProvider
import org.prirevia.ultrasonic.util.FileUtil
import timber.log.Timber

class RoomContentFragment : Fragment() {
    private val args: RoomContentFragmentArgs by navArgs()
    private val imageLoaderProvider by inject<ImageLoaderProvider>()

    // Obtenir ActiveServerProvider via injection Koin
    private val activeServerProvider by inject<ActiveServerProvider>()

    /**
     * The model is created lazily on first access, from loadRoomContent or from the composition.
     * Its DAOs and the provider are taken from whichever meta database is active at that moment,
     * so later accesses reuse this same model and these same DAOs.
     */
    private val viewModel: RoomContentModel by viewModels {
        // Obtenir la base de données via le ActiveServerProvider
        val metaDatabase = activeServerProvider.getActiveMetaDatabase()
        RoomContentModelFactory(
            metaDatabase.roomDao(),
            metaDatabase.roomAlbumDao(),
            metaDatabase.roomPlaylistDao(),
            metaDatabase.albumDao(),
            activeServerProvider
        )
    }

    /**
     * Both fields stay empty strings until onViewCreated copies the navigation arguments into
     * them. Every model call below passes roomId, so a call made before then would carry the empty
     * value.
     */
    private var roomId: String = ""
    private var roomName: String = ""

    @Composable
    fun RoomContentScreen() {
        // The initial values apply until each LiveData emits: an empty list, loading true and a
        // blank name. So the first frame shows the spinner rather than the empty-room message.
        val roomContent by viewModel.roomContent.observeAsState(emptyList())
        val isLoading by viewModel.isLoading.observeAsState(true)
        val roomNameState by viewModel.roomName.observeAsState("")

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The branch order matters. While loading, the spinner wins even if items are present,
            // and the empty-room message appears only once loading is false and the list is empty.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            } else if (roomContent.isEmpty()) {
                EmptyRoomState(roomNameState)
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(vertical = 8.dp)
                ) {
                    // Each entry is drawn according to its RoomContent subtype, and each row's
                    // click callback forwards the tapped item to the matching navigation helper.
                    items(roomContent) { item ->
                        when (item) {
                            is RoomContent.AlbumContent -> AlbumItem(item.album) { selectedAlbum ->
                                navigateToAlbum(selectedAlbum)
                            }
                            is RoomContent.PlaylistContent -> PlaylistItem(item.playlist) { selectedPlaylist ->
                                navigateToPlaylist(selectedPlaylist)
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun AlbumItem(album: Album, onAlbumClick: (Album) -> Unit) {
        // The context is read from the composition to resolve fallback strings and the package
        // name for the cover URI.
        val context = LocalContext.current
        val placeHolderResId = R.drawable.unknown_album

        // États pour gérer la suppression
        var showRemoveDialog by remember { mutableStateOf(false) }

        // Nom de l'album à afficher
        val albumName = remember(album) {
            // The first non-null value among name, title and album is used, then the unknown-album
            // string. For example, with name null and title "Live" the row shows "Live". The
            // result is remembered per album instance, so it is recomputed only when a different
            // album is passed in.
            album.name ?: album.title ?: album.album ?: context.getString(R.string.common_unknown_album)
        }

        // Générer l'URI pour l'image de l'album
        val coverUri = remember(album.coverArt) {
            if (!album.coverArt.isNullOrBlank()) {
                FileUtil.getAlbumArtKey(album, false)?.let { key ->
                    album.coverArt?.let { coverId ->
                        Uri.parse("content://${context.packageName}.provider.AlbumArtContentProvider/$coverId|$key")
                    }
                }
            } else {
                // With no URI, Coil gets null data and shows the unknown-album drawable set as
                // both placeholder and error image.
                null
            }
        }

        // Dialogue de confirmation pour supprimer l'album
        if (showRemoveDialog) {
            // The dialog exists only while showRemoveDialog is true. The confirm button clears the
            // flag before calling removeAlbumFromRoom, so the dialog closes at once while the
            // removal continues in a coroutine. A dismiss or cancel only clears the flag.
            AlertDialog(
                onDismissRequest = { showRemoveDialog = false },
                title = { Text(text = "Supprimer de la salle ?") },
                text = { Text(text = "Voulez-vous supprimer l'album '$albumName' de cette salle ?") },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showRemoveDialog = false
                            removeAlbumFromRoom(album)
                        }
                    ) {
                        Text("Supprimer")
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = { showRemoveDialog = false }
                    ) {
                        Text("Annuler")
                    }
                }
            )
        }

        // Implémentation de l'élément album avec bouton de suppression
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onAlbumClick(album) }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Image avec Coil
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(coverUri)
                    .crossfade(true)
                    .placeholder(placeHolderResId)
                    .error(placeHolderResId)
                    .build(),
                contentDescription = albumName,
                modifier = Modifier
                    .size(56.dp),
                contentScale = ContentScale.Crop
            )

            // Spacer et informations
            Spacer(modifier = Modifier.width(16.dp))

            // weight(1f) gives the text column all the width left after the image and spacer. This
            // keeps the delete button pinned at the row's end, and long names are cut with an
            // ellipsis on a single line.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = albumName,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(4.dp))

                // A null artist falls back to the unknown-artist string resource, so the second
                // line is never blank for albums.
                Text(
                    text = album.artist ?: context.getString(R.string.common_unknown_artist),
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // Bouton de suppression
            IconButton(
                onClick = { showRemoveDialog = true }
            ) {
                Icon(imageVector = Icons.Filled.Delete, contentDescription = "Supprimer")
            }
        }
    }



    @Composable
    fun PlaylistItem(playlist: Playlist, onPlaylistClick: (Playlist) -> Unit) {
        val context = LocalContext.current

        // État pour gérer le dialogue de suppression
        var showRemoveDialog by remember { mutableStateOf(false) }

        // Dialogue de confirmation pour supprimer la playlist
        if (showRemoveDialog) {
            // This follows the same dialog pattern as the album row. The name shown falls back to
            // the unknown-playlist string, and confirming closes the dialog before handing the
            // playlist to removePlaylistFromRoom.
            AlertDialog(
                onDismissRequest = { showRemoveDialog = false },
                title = { Text(text = "Supprimer de la salle ?") },
                text = {
                    Text(
                        text = "Voulez-vous supprimer la playlist '${
                            playlist.name ?: context.getString(
                                R.string.common_unknown_playlist
                            )
                        }' de cette salle ?"
                    )
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showRemoveDialog = false
                            removePlaylistFromRoom(playlist)
                        }
                    ) {
                        Text("Supprimer")
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = { showRemoveDialog = false }
                    ) {
                        Text("Annuler")
                    }
                }
            )
        }

        // Implémentation de l'élément playlist
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onPlaylistClick(playlist) }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed vector icon takes the place of cover art for playlists. Its
            // contentDescription is null, so accessibility services skip it and rely on the name
            // text.
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.primary
            )

            Spacer(modifier = Modifier.width(16.dp))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null playlist name falls back to the unknown-playlist string resource, the
                // same fallback the dialog text uses.
                Text(
                    text = playlist.name ?: context.getString(R.string.common_unknown_playlist),
                    style = MaterialTheme.typography.bodyLarge,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The count picks the plural form and is also passed as the format argument. A null count yields an empty line of text.
                val songCountText = playlist.songCount?.let {
                    context.resources.getQuantityString(
                        R.plurals.songs_in_playlist, it, it
                    )
                } ?: ""

                Text(
                    text = songCountText,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // Bouton de suppression
            IconButton(
                onClick = { showRemoveDialog = true }
            ) {
                Icon(imageVector = Icons.Filled.Delete, contentDescription = "Supprimer")
            }
        }
    }

    @Composable
    private fun EmptyRoomState(roomName: String) {
        // Both texts are centred horizontally and the column is centred vertically in the full
        // screen area. The room name parameter is not read inside this body.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.no_content_in_room),
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.add_content_to_room_instruction),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composition is disposed when the view tree's lifecycle is destroyed. It follows the
        // fragment's view rather than the fragment itself, which matters when the fragment sits on
        // the back stack with its view torn down.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    // MaterialTheme provides the typography and colorScheme values that the rows
                    // and the empty state read.
                    RoomContentScreen()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Récupérer les arguments
        roomId = args.roomId.toString()
        // A null roomName becomes an empty string, so the title is then set to empty text. roomId
        // is converted with toString whatever its argument type.
        roomName = args.roomName ?: ""

        // Définir le titre du fragment
        FragmentTitle.setTitle(this, roomName)

        // Charger le contenu de la salle
        loadRoomContent()
    }

    /**
     * Charge le contenu de la salle depuis le modèle
     */
    private fun loadRoomContent() {
        // The coroutine uses the fragment's lifecycleScope, so it is cancelled only when the
        // fragment is destroyed, not when its view is. Every onViewCreated, including a return
        // from the back stack, starts a new load.
        lifecycleScope.launch {
            viewModel.loadRoomContent(roomId, roomName)
        }
    }

    /**
     * Supprime un album de la salle
     * @param album L'album à supprimer
     */
    private fun removeAlbumFromRoom(album: Album) {
        // The first toast appears before the model call and the second only after the call returns
        // normally. Any exception from the call skips the success toast and goes to the catch. A
        // null album name is shown as an empty string in both messages.
        lifecycleScope.launch {
            try {
                // isAdded is tested first so that requireActivity, which would throw on an
                // unattached fragment, is reached only when it can succeed. If the activity is
                // finishing or changing configuration, nothing is shown and nothing is removed.
                if (!isAdded || isDetached || requireActivity().isFinishing || requireActivity().isChangingConfigurations) {
                    return@launch
                }

                // Afficher un toast de confirmation
                Toast.makeText(
                    requireContext(),
                    getString(R.string.room_removing_album, album.name ?: ""),
                    Toast.LENGTH_SHORT
                ).show()

                // Supprimer l'album de la salle
                viewModel.removeAlbumFromRoom(roomId, album)

                // Afficher un toast de succès
                Toast.makeText(
                    requireContext(),
                    getString(R.string.room_album_removed, album.name ?: ""),
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                Timber.e(e, "Error removing album from room")
                // The error toast is shown only if the fragment is still attached, since
                // requireContext would throw otherwise. The log entry is written either way, and a
                // null exception message becomes an empty string.
                if (isAdded && !isDetached) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.room_remove_album_error, e.message ?: ""),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun navigateToAlbum(album: Album) {
        // Vérifier si le Fragment est encore attaché
        if (isAdded && !isDetached && !requireActivity().isFinishing && !requireActivity().isChangingConfigurations) {
            // Albums open the track collection with isAlbum set to true, and album.parent is
            // passed as parentId for the destination.
            val navDirections = NavigationGraphDirections
                .toTrackCollection(
                    id = album.id,
                    isAlbum = true,
                    name = album.name,
                    parentId = album.parent
                )
            // The navigation runs only inside the guard. When the guard fails, the tap is ignored
            // without logging, unlike the playlist path.
            findNavController().navigate(navDirections)
        }
    }

    private fun navigateToPlaylist(playlist: Playlist) {
        // Vérifier si le Fragment est encore attaché
        if (isAdded && !isDetached && !requireActivity().isFinishing && !requireActivity().isChangingConfigurations) {
            // Any exception thrown while building the direction or navigating is logged and turned
            // into a short toast, so a bad destination does not end the activity.
            try {
                // The playlist id is passed both as the collection id and as playlistId, and the
                // name is passed both as playlistName and as name.
                val navDirections = NavigationGraphDirections
                    .toTrackCollection(
                        id = playlist.id,
                        playlistId = playlist.id,
                        playlistName = playlist.name,
                        name = playlist.name
                    )
                findNavController().navigate(navDirections)
            } catch (e: Exception) {
                Timber.e(e, "Error navigating to playlist")
                Toast.makeText(requireContext(), "Error navigating to playlist", Toast.LENGTH_SHORT).show()
            }
        } else {
            // This warning is logged only when the attachment or activity checks fail, so the tap
            // has no visible effect.
            Timber.w("Cannot navigate: Fragment not in a valid state")
        }
    }

    /**
     * Supprime une playlist d'une salle
     * @param playlist La playlist à supprimer
     */
    private fun removePlaylistFromRoom(playlist: Playlist) {
        // The model call is made with the current roomId. Unlike album removal, it has no state
        // guard, no toast and no catch around it.
        lifecycleScope.launch {
            // Utiliser le ViewModel pour supprimer la playlist de la salle
            viewModel.removePlaylistFromRoom(roomId, playlist)
        }
    }
}
