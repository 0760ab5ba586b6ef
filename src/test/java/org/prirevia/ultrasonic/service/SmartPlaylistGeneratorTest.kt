/*
 * Exercises SmartPlaylistGenerator against the stub server's library. setUp loads the tracks of
 * albums al-1 to al-5 into a map by id, and each test writes play statistics with played, calls
 * one generator method and compares the ids as sets. played stores the track row in the active
 * meta database and a TrackStats row whose lastPlayed is daysAgo days before now, so each time
 * window is tested by choosing daysAgo on either side of it. koin, generator and db are getters
 * that look up again on every use, so they follow the app that is started for each test.
 */
package org.prirevia.ultrasonic.service

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.BoostRepository
import org.prirevia.ultrasonic.data.TrackStats
import org.prirevia.ultrasonic.data.TrackStatsDao
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.stopApp

@RunWith(AndroidJUnit4::class)
class SmartPlaylistGeneratorTest {
    private val koin get() = GlobalContext.get()
    private val generator get() = koin.get<SmartPlaylistGenerator>()
    private val db get() = koin.get<ActiveServerProvider>().getActiveMetaDatabase()
    /**
     * Filled in setUp; played takes its track from here by default, so the ids passed to it must
     * exist in the stub albums.
     */
    private lateinit var tracks: Map<String, Track>

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        StubServer.useAsActiveServer()
        val music = MusicServiceFactory.getMusicService()
        // "al-$it" over 1..5 gives al-1 to al-5; associateBy keeps the last track if two ids were
        // ever the same.
        tracks = (1..5).flatMap { music.getAlbumAsDir("al-$it", null, false).tracks }.associateBy { it.id }
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun mostPlayedTracksAreThePlayedOnes() = runBlocking(Dispatchers.IO) {
        played("tr-1", plays = 9, daysAgo = 1)
        played("tr-6", plays = 4, daysAgo = 2)
        played("tr-10", plays = 1, daysAgo = 3)

        // Every played track appears, even tr-10 with a single play, and the set comparison
        // ignores their order.
        assertEquals(setOf("tr-1", "tr-6", "tr-10"), generator.generateMostPlayedTracks().ids())
    }

    @Test
    fun rediscoveryTakesTracksUnheardForTheDaysWithTheMinimumPlays() = runBlocking(Dispatchers.IO) {
        played("tr-1", plays = 3, daysAgo = 20)
        played("tr-2", plays = 1, daysAgo = 20)
        played("tr-3", plays = 5, daysAgo = 2)
        played("tr-4", plays = 2, daysAgo = 40)

        // With 14 days and at least 3 plays, only tr-1 qualifies: tr-2 has 1 play, tr-3 was heard
        // 2 days ago and tr-4 has only 2. With 30 days and at least 2 plays, only tr-4 qualifies,
        // because tr-1 and tr-2 were heard just 20 days ago.
        assertEquals(setOf("tr-1"), generator.generateRediscoveryTracks(14, 3).ids())
        assertEquals(setOf("tr-4"), generator.generateRediscoveryTracks(30, 2).ids())
    }

    @Test
    fun stuffYouLovedIsAlbumsPlayedOftenButNotLately() = runBlocking(Dispatchers.IO) {
        played("tr-1", plays = 3, daysAgo = 30)
        played("tr-2", plays = 3, daysAgo = 30)
        played("tr-6", plays = 6, daysAgo = 1)
        played("tr-10", plays = 2, daysAgo = 30)

        // tr-1 and tr-2 both belong to al-1 and give it 6 plays 30 days back; the recent play of
        // tr-6 and the 2 plays of tr-10 bring no album into the result.
        assertEquals(setOf("al-1"), generator.generateStuffYouUsedToLove().ids())
    }

    @Test
    fun deepCutsAreTheFavouriteArtistsAlbumsWithAHundredPlaysAtMost() = runBlocking(Dispatchers.IO) {
        played("tr-1", plays = 150, daysAgo = 1)
        played("tr-6", plays = 10, daysAgo = 1)

        // The result holds albums, not tracks, and al-1, which holds tr-1 with its 150 plays, is
        // not among them.
        assertEquals(setOf("al-2", "al-3", "al-4"), generator.generateDeepCutsFromFavorites().ids())
    }

    @Test
    fun forgottenGemsAreWellCompletedTracksUnheardForSixtyDays() = runBlocking(Dispatchers.IO) {
        played("tr-1", plays = 6, daysAgo = 70, completion = 0.9f)
        played("tr-2", plays = 6, daysAgo = 70, completion = 0.5f)
        played("tr-3", plays = 6, daysAgo = 10, completion = 1f)
        played("tr-4", plays = 4, daysAgo = 70, completion = 1f)

        // Only tr-1 has all three conditions: 0.9 completion, 70 days unheard and 6 plays. tr-2
        // completes 0.5, tr-3 was heard 10 days ago and tr-4 has 4 plays.
        assertEquals(setOf("tr-1"), generator.generateForgottenGems().ids())
    }

    @Test
    fun hiddenTreasuresAreTheLeastPlayedOfTheWholeHistory() = runBlocking(Dispatchers.IO) {
        // All 250 rows are copies of tr-1 under new ids, so they differ only in their play counts.
        val track = tracks.getValue("tr-1")
        (1..200).forEach { played("loud-$it", plays = 10, daysAgo = 1, track = track.copy(id = "loud-$it")) }
        (1..50).forEach { played("quiet-$it", plays = 1, daysAgo = 1, track = track.copy(id = "quiet-$it")) }

        val treasures = generator.generateHiddenTreasures(false)
        // Of 200 tracks with ten plays and 50 with one, exactly 25 come back, and all of them are
        // from the one-play group.
        assertEquals(25, treasures.size)
        assertTrue(treasures.all { it.id.startsWith("quiet-") })
    }

    @Test
    fun recentlyPlayedAlbumsAreTheCachedAlbumsOfRecentPlays() = runBlocking(Dispatchers.IO) {
        val music = MusicServiceFactory.getMusicService()
        // The music service keeps the albums it fetches in the meta database
        listOf("al-1", "al-3", "al-5").forEach { music.getAlbum(it, null, false) }
        played("tr-1", plays = 1, daysAgo = 1)
        played("tr-6", plays = 1, daysAgo = 2)

        // al-5 is cached but has no play, so only the albums that are both cached and played
        // appear.
        assertEquals(setOf("al-1", "al-3"), generator.generateRecentlyPlayedAlbums().ids())
    }

    @Test
    fun boostedFavoritesAreTheBoostedTracks() = runBlocking(Dispatchers.IO) {
        koin.get<BoostRepository>().boostTrack(tracks.getValue("tr-4"))

        // A list rather than a set: exactly one boosted track, in first place.
        assertEquals(listOf("tr-4"), generator.generateBoostedFavorites().map { it.id })
    }

    @Test
    fun withoutHistoryTheListsAreEmptyAndRightNowTakesRandomLibraryTracks() = runBlocking(Dispatchers.IO) {
        // With no TrackStats rows, every history-based list is empty.
        assertTrue(generator.generateMostPlayedTracks().isEmpty())
        assertTrue(generator.generateRediscoveryTracks(14, 3).isEmpty())
        assertTrue(generator.generateForgottenGems().isEmpty())
        assertTrue(generator.generateRecentlyPlayedAlbums().isEmpty())
        assertTrue(generator.generateStuffYouUsedToLove().isEmpty())
        assertTrue(generator.generateDeepCutsFromFavorites().isEmpty())
        assertTrue(generator.generateBoostedFavorites().isEmpty())

        val rightNow = generator.generateRightNow()
        assertTrue(rightNow.isNotEmpty())
        // Every Right Now track is one of the stub library tracks loaded in setUp.
        assertTrue(tracks.keys.containsAll(rightNow.ids()))
    }

    /** Stores the track and its play statistics as listening leaves them */
    private suspend fun played(
        id: String, plays: Int, daysAgo: Int, track: Track = tracks.getValue(id), completion: Float = 1f
    ) {
        db.trackDao().insert(track)
        // daysAgo is an Int and DAY is a Long, so the product is a Long; 20 days gives
        // 1,728,000,000 ms before now.
        val lastPlayed = System.currentTimeMillis() - daysAgo * DAY
        koin.get<TrackStatsDao>().insert(
            TrackStats(
                trackId = id, serverId = track.serverId.toString(), artistId = track.artistId,
                albumId = track.albumId, totalPlays = plays, avgCompletionRate = completion,
                lastPlayed = lastPlayed, firstPlayed = lastPlayed - DAY
            )
        )
    }

    /**
     * Compared as a set, so the order in which the generator returns items never matters.
     */
    private fun List<org.prirevia.ultrasonic.domain.MusicDirectory.Child>.ids() = map { it.id }.toSet()

    private companion object {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms in one day.
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
