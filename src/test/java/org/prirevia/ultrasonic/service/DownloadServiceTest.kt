/*
 * Downloads one stub track through DownloadService. It checks that the complete file matches the
 * stub's WAV byte for byte and that, with save set to false, no pinned file is written.
 */
package org.prirevia.ultrasonic.service

import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.domain.Track
import org.prirevia.ultrasonic.stopApp
import org.prirevia.ultrasonic.util.FileUtil

@RunWith(AndroidJUnit4::class)
class DownloadServiceTest {
    @After
    fun tearDown() = stopApp()

    @Test
    fun aDownloadWritesTheCompleteFile() = runBlocking {
        StubServer.useAsActiveServer()
        val track = Track("tr-2", serverId = 1, title = "Coffee Steam", suffix = "wav")

        // join waits for the download job to finish, so the files can be checked right away.
        DownloadService.downloadAsync(listOf(track), save = false, unpin = false, sync = false).join()

        // The path is relative to the test's working directory; this is the file the stub serves
        // for tr-2.
        val served = File("stubs/library/tone-b.wav").readBytes()
        assertArrayEquals(served, File(FileUtil.getCompleteFile(track)).readBytes())
        assertFalse(File(FileUtil.getPinnedFile(track)).exists())
    }
}
