/*
 * Writes two server settings into an in-memory AppDatabase and reads them back through the DAO by
 * index, along with the row count and the highest index.
 */
package org.prirevia.ultrasonic.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.prirevia.ultrasonic.stopApp

@RunWith(AndroidJUnit4::class)
class ServerSettingDaoTest {
    @After
    fun tearDown() = stopApp()

    @Test
    fun serversAreReadBackByIndex() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        val dao = db.serverSettingDao()
        // One insert call takes both settings.
        dao.insert(
            ServerSetting(index = 1, name = "Home", url = "http://127.0.0.1:4040", userName = "a", password = "b"),
            ServerSetting(index = 2, name = "Work", url = "http://127.0.0.1:4041", userName = "c", password = "d")
        )
        assertEquals("Work", dao.findByIndex(2)?.name)
        assertEquals("http://127.0.0.1:4040", dao.findByIndex(1)?.url)
        assertEquals(2, dao.count())
        // This query reads the highest index, not the number of rows. It equals the count here
        // only because the indexes are 1 and 2.
        assertEquals(2, dao.getMaxIndex())
        db.close()
    }
}
