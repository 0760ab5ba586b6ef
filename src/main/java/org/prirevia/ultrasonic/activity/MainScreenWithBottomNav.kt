/*
 * Builds the app's main Compose shell: a Scaffold whose bottom bar stacks a mini-player above a
 * five-tab navigation bar, a NavHost that registers every in-app route, and a modal bottom sheet
 * that hosts the full player. The PlayerModel is fetched from Koin's root scope, and its
 * showFullPlayer flow decides whether the sheet is composed. The sheet's dismiss, back and queue
 * callbacks all call hideFullPlayer. The tab bar reads the current route from the back stack and
 * uses isRouteInTab to keep a tab highlighted while one of its detail routes is open. The two
 * routes whose dependencies are null fall back to PlaceholderScreen.
 */
package org.prirevia.ultrasonic.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.compose.currentBackStackEntryAsState
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.model.AlbumListModel
import org.prirevia.ultrasonic.model.PlayerModel
import org.prirevia.ultrasonic.model.ServerSettingsModel
import org.prirevia.ultrasonic.ui.components.MiniPlayer
import org.prirevia.ultrasonic.ui.screens.FullPlayerScreen
import org.prirevia.ultrasonic.ui.screens.LibraryCategory
import timber.log.Timber

/**
 * Main screen with bottom navigation
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreenWithBottomNav(
    albumListModel: AlbumListModel? = null,
    serverSettingsModel: ServerSettingsModel? = null,
    activeServerProvider: ActiveServerProvider? = null
) {
    // Remembered across recompositions, this controller owns the single back stack that both the
    // NavHost and the bottom bar act on.
    val navController = rememberNavController()
    // Observing the entry as state makes this composable recompose after every navigation, so
    // currentRoute and the tab highlight stay in step.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // This is the registered route pattern, such as "album_tracks/{albumId}/{albumTitle}", not the
    // filled-in path, which is why isRouteInTab matches on prefixes.
    val currentRoute = navBackStackEntry?.destination?.route
    
    // Get shared PlayerModel for mini-player and full player management
    val playerModel = try {
        // Lookup failures are caught and turned into null, so the shell still renders, just
        // without mini-player, full player or the For You screen.
        val koin = GlobalContext.get()
        val pm = koin.scopeRegistry.rootScope.get<PlayerModel>()
        // The instance hash is logged so that this lookup can be compared with other log lines
        // that print the same tag.
        Timber.d("🎵 FULL_PLAYER: ComposeMainActivity using PlayerModel instance: ${pm.hashCode()}")
        pm
    } catch (e: Exception) {
        Timber.e(e, "Failed to get PlayerModel");
        null
    }
    
    // Full player visibility, hidden when no PlayerModel is available
    val showFullPlayer by (playerModel?.showFullPlayer?.collectAsState() ?: remember { mutableStateOf(false) })
    
    // Log changes of the full player visibility
    LaunchedEffect(showFullPlayer) {
        // The effect restarts with each new showFullPlayer value, so this logs once on first
        // composition and once per toggle afterwards.
        Timber.d("🎵 FULL_PLAYER: ComposeMainActivity showFullPlayer state changed to: $showFullPlayer")
        playerModel?.let {
            Timber.d("🎵 FULL_PLAYER: PlayerModel showFullPlayer.value = ${it.showFullPlayer.value}")
        }
    }
    
    // Bottom sheet state for the full player
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true // Always fully expanded
    )
    
    // The Scaffold and the full-player sheet are siblings in this Box, so the sheet is added or
    // removed without rebuilding the Scaffold and NavHost.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // No automatic Scaffold insets
        Scaffold(
            bottomBar = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Mini-player above the bottom navigation
                    playerModel?.let { model ->
                        MiniPlayer(
                            model = model,
                            onClick = {
                                playerModel?.showFullPlayer()
                            }
                        )
                    }
                    
                    // Bottom navigation at the very bottom, directly below mini-player
                    BottomNavigationBar(
                        navController = navController,
                        currentRoute = currentRoute
                    )
                }
            },
            // Removes automatic insets from Scaffold padding
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { innerPadding ->
            NavHost(
                navController = navController,
                startDestination = BottomNavItem.NumberNine.route,
                modifier = Modifier.padding(innerPadding)
            ) {
                // Add main navigation graph
                addMainGraph(
                    albumListModel, 
                    navController, 
                    serverSettingsModel, 
                    activeServerProvider,
                    playerModel
                )
            }
        }
    
        // Bottom sheet for full player
        if (showFullPlayer && playerModel != null) {
            // The sheet exists only while showFullPlayer is true, and swiping it down or tapping
            // the scrim routes through hideFullPlayer, so closing it goes through the model's
            // state rather than the sheet's own.
            ModalBottomSheet(
                onDismissRequest = {
                    playerModel.hideFullPlayer()
                },
                sheetState = sheetState,
                dragHandle = { BottomSheetDefaults.DragHandle() }
            ) {
                // The queue callback hides the sheet before navigating, so the "queue" route
                // registered in addMainGraph appears inside the shell with the bottom bar instead
                // of under the sheet.
                FullPlayerScreen(
                    onNavigateBack = {
                        playerModel.hideFullPlayer()
                    },
                    playerModel = playerModel,
                    onNavigateToQueue = {
                        playerModel.hideFullPlayer()
                        navController.navigate("queue")
                    }
                )
            }
        }
    }
}

/**
 * Placeholder screen with a title, a description and back navigation
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaceholderScreen(
    title: String,
    description: String,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // addMainGraph shows this screen when a destination's model is null. The title appears both in
    // the toolbar and as the centred headline.
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // Custom toolbar without menu
        TopAppBar(
            title = { androidx.compose.material3.Text(title) },
            navigationIcon = {
                IconButton(onClick = onNavigateBack) {
                    ComposableSingletons.backIcon()
                }
            }
        )
        
        // Content
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The headline and the description are centred together in the remaining space below
            // the toolbar, with the description set 16dp beneath the headline.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                androidx.compose.material3.Text(
                    text = title,
                    style = androidx.compose.material3.MaterialTheme.typography.headlineLarge,
                    color = androidx.compose.material3.MaterialTheme.colorScheme.primary
                )
                
                androidx.compose.material3.Text(
                    text = description,
                    style = androidx.compose.material3.MaterialTheme.typography.bodyLarge,
                    color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 16.dp)
                )
            }
        }
    }
}

/**
 * Bottom navigation bar component
 */
@Composable
fun BottomNavigationBar(
    navController: NavController,
    currentRoute: String?
) {
    // List order is the left-to-right tab order, and the first tab, NumberNine, is also the
    // NavHost start destination.
    val items = listOf(
        BottomNavItem.NumberNine,
        BottomNavItem.Library,
        BottomNavItem.Boost,
        BottomNavItem.Rooms,
        BottomNavItem.More
    )
    
    NavigationBar(
        containerColor = androidx.compose.material3.MaterialTheme.colorScheme.surfaceContainer
    ) {
        // Selection is recomputed for every tab on each recomposition from the currentRoute passed
        // in by the caller.
        items.forEach { item ->
            // Determine selection for tabs that expose nested routes
            val isSelected = isRouteInTab(item.route, currentRoute)
            // Tapping the tab that is already selected pops back to that tab's root. For example,
            // on an album_tracks route, tapping Library returns to "library". If the root is not
            // on the stack, the pop finds nothing and the stack is left as it is.
            NavigationBarItem(
                icon = { bottomNavIcon(item) },
                label = { bottomNavLabel(item) },
                selected = isSelected,
                onClick = {
                    if (isSelected) {
                        // Pop the current stack to the root of this tab
                        navController.popBackStack(item.route, inclusive = false)
                    } else {
                        // Switching tabs pops everything above the start destination and saves
                        // that stack. restoreState brings a tab's saved stack back when it is
                        // re-entered, and launchSingleTop prevents a second copy of a tab root
                        // being pushed.
                        navController.navigate(item.route) {
                            // Standard bottom-nav navigation pattern
                            popUpTo(navController.graph.startDestinationId) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                }
            )
        }
    }
}

/**
 * Helper to determine if a route (including nested routes) belongs to the provided base tab route.
 */
private fun isRouteInTab(routeOfItem: String, currentRoute: String?): Boolean {
    // The literal branches apply only when a tab's route equals "number_nine", "library" or
    // "rooms". Every other tab is selected only on an exact route match. A null currentRoute
    // selects nothing, because each branch compares against true or a non-null string. For
    // example, "artist_albums/{artistId}/{artistName}" selects Library, and
    // "dynamic_playlist/{playlistType}/{playlistName}" selects NumberNine.
    return when (routeOfItem) {
        "number_nine" -> currentRoute?.startsWith("number_nine") == true || currentRoute?.startsWith("dynamic_playlist") == true
        "library" -> currentRoute?.startsWith("library") == true || currentRoute?.startsWith("artist_albums") == true || currentRoute?.startsWith("album_tracks") == true || currentRoute?.startsWith("playlists") == true || currentRoute?.startsWith("playlist_tracks") == true
        "rooms" -> currentRoute?.startsWith("room_content") == true || currentRoute == "rooms"
        else -> currentRoute == routeOfItem
    }
}

/**
 * Add main navigation graph
 */
private fun NavGraphBuilder.addMainGraph(
    albumListModel: AlbumListModel?,
    navController: NavHostController,
    serverSettingsModel: ServerSettingsModel?,
    activeServerProvider: ActiveServerProvider?,
    playerModel: PlayerModel?
) {
    // As the start destination, this route is the root that tab switches pop back to.
    composable(BottomNavItem.NumberNine.route) {
        NumberNineContent(
            albumListModel = albumListModel,
            navController = navController
        )
    }
    
    composable(BottomNavItem.Library.route) {
        LibraryContent(
            navController = navController
        )
    }
    
    // Unlike its neighbours, this tab takes a prebuilt content lambda instead of building its
    // screen inline.
    composable(BottomNavItem.Boost.route, content = ComposableSingletons.boostedTracksContent)
    
    composable(BottomNavItem.Rooms.route) {
        // RoomsRouteContent returns a content lambda, which is invoked with this block's
        // AnimatedContentScope receiver and its NavBackStackEntry.
        RoomsRouteContent(navController)(this, it)
    }
    
    composable(BottomNavItem.More.route) {
        MoreContent(navController)
    }
    
    // Import screen
    composable("lastfm_import", content = ComposableSingletons.lastFmImportContent)
    
    // Server management screen
    composable("server_management") {
        // Both dependencies must be present; if either is null, a placeholder with a back action
        // is shown instead.
        if (serverSettingsModel != null && activeServerProvider != null) {
            ServerManagementDestination(serverSettingsModel, activeServerProvider, navController)(this, it)
        } else {
            PlaceholderScreen(
                title = "Music Servers",
                description = "Server settings are not available",
                onNavigateBack = { navController.popBackStack() }
            )
        }
    }
    
    // Playlists screen
    composable("playlists") {
        // Because of the "playlists" prefix in isRouteInTab, this route keeps the Library tab
        // highlighted.
        PlaylistsContent(
            navController = navController
        )
    }
    
    // Playlist tracks screen
    composable("playlist_tracks/{playlistId}/{playlistName}") {
        // Two route patterns share this screen, but this one counts toward Library while the
        // dynamic_playlist one counts toward NumberNine.
        PlaylistTracksContent(
            navController = navController
        )
    }
    
    // Dynamic playlist detail screen
    composable("dynamic_playlist/{playlistType}/{playlistName}") {
        // Its "dynamic_playlist" prefix is what makes isRouteInTab keep the NumberNine tab
        // selected here.
        PlaylistTracksContent(
            navController = navController
        )
    }
    
    // Library Categories
    composable(LibraryCategory.ForYou.route) {
        // This is the only Library category that needs the player, so it falls back to a
        // placeholder when the PlayerModel lookup failed.
        if (playerModel != null) {
            ForYouDestination(navController, playerModel)(this, it)
        } else {
            PlaceholderScreen(
                title = "For You",
                description = "Music player is not available",
                onNavigateBack = { navController.popBackStack() }
            )
        }
    }
    
    // These category routes come from LibraryCategory, so their highlight depends on whether those
    // routes begin with "library".
    composable(LibraryCategory.Artists.route) {
        ArtistsContent(
            navController = navController
        )
    }
    
    composable(LibraryCategory.Albums.route) {
        AlbumsContent(
            navController = navController
        )
    }
    
    composable(LibraryCategory.RecentlyPlayedAlbums.route) {
        RecentlyPlayedAlbumsContent(
            navController = navController
        )
    }
    
    composable(LibraryCategory.Songs.route) {
        SongsContent(
            navController = navController
        )
    }
    
    composable(LibraryCategory.Playlists.route) {
        LibraryPlaylistsContent(
            navController = navController
        )
    }
    
    // Library detail screens
    composable("artist_albums/{artistId}/{artistName}") {
        // Callers fill both path segments. The "artist_albums" prefix keeps the Library tab
        // highlighted.
        ArtistAlbumsContent(
            navController = navController
        )
    }
    
    composable("album_tracks/{albumId}/{albumTitle}") {
        // The "album_tracks" prefix keeps the Library tab highlighted while an album's tracks are
        // shown.
        AlbumTracksContent(
            navController = navController
        )
    }
    
    // Playlist detail screen
    composable("playlist_detail/{playlistId}/{playlistTitle}/{year}") {
        // The nullable playerModel is passed on as is here, unlike For You, and no prefix in
        // isRouteInTab matches "playlist_detail".
        PlaylistDetailComposable(playerModel, navController)(this, it)
    }

    // Queue screen within app shell
    composable("queue") {
        // This is the target of the full player's queue callback, and it also receives the
        // possibly null playerModel unchanged.
        QueueComposable(playerModel, navController)(this, it)
    }

    // Room content screen within app shell
    composable("room_content/{roomId}/{roomName}") {
        // The "room_content" prefix keeps the Rooms tab highlighted while a room is open.
        RoomDetailComposable(navController)(this, it)
    }
    
    // Downloads screen
    composable("downloads") {
        // This route is registered in the main graph, so the downloads screen keeps the shell's
        // mini-player and bottom bar.
        DownloadsContent(
            navController = navController
        )
    }
    
    // Offline library screen
    composable("offline_library") {
        // Like downloads, this screen is not listed in isRouteInTab, so its highlight depends only
        // on exact tab-route equality.
        OfflineLibraryContent(
            navController = navController
        )
    }
}

/**
 * A bottom bar tab's icon, described by its title for screen readers
 */
@Composable
private fun bottomNavIcon(item: BottomNavItem) {
    // The tab title doubles as the icon's content description for screen readers.
    Icon(imageVector = item.icon, contentDescription = item.title)
}

/**
 * A bottom bar tab's label
 */
@Composable
private fun bottomNavLabel(item: BottomNavItem) {
    // The label uses the same title string as the icon description.
    Text(text = item.title)
}
