/*
 * Checks the boost repository under Robolectric, using the Koin instance that the Application
 * starts. A server setting is inserted and made active so the repository has a server to work
 * with. The same track is then boosted twice, and the count and the LiveData feed of boosted
 * tracks are read back.
 */
package org.prirevia.ultrasonic.data

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.stopApp
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class BoostRepositoryTest {
    @After
    fun tearDown() = stopApp()

    @Test
    fun boostingTwiceCountsTwoAndFeedsTheLatestBoost() = runBlocking {
        val koin = GlobalContext.get()
        // Index 1 is the index that setActiveServerByIndex selects on the next line.
        koin.get<ServerSettingDao>().insert(ServerSetting(index = 1, name = "Stub", url = "http://127.0.0.1:1"))
        koin.get<ActiveServerProvider>().setActiveServerByIndex(1)
        val repository = koin.get<BoostRepository>()
        // The track has no row yet: the repository stores it before the boost
        val track = Track("tr-1", title = "First Light", artist = "Aurora Lane")

        // This time is taken before either boost, so the latest boost in the feed must be at or
        // after it.
        val before = System.currentTimeMillis()
        assertTrue(repository.boostTrack(track))
        assertTrue(repository.boostTrack(track))

        assertEquals(2, repository.getBoostCountForTrack(track))
        val feed = awaitValue(repository.getBoostedTracks())
        // Two boosts of one track give a single feed entry, not one entry per boost.
        assertEquals(listOf("tr-1"), feed.map { it.track.id })
        assertTrue(feed.single().latestBoost >= before)
    }

    /**
     * observeForever makes the LiveData active so that it produces a value. The loop then idles
     * the main looper and sleeps 10 ms, up to 200 times (about 2 s), and throws if no non-null
     * value arrives in that time.
     */
    private fun <T> awaitValue(liveData: LiveData<T>): T {
        liveData.observeForever { }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            liveData.value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }
}
