package org.prirevia.ultrasonic.ui.screens

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.prirevia.ultrasonic.StubServer
import org.prirevia.ultrasonic.api.subsonic.SubsonicAPIClient
import org.prirevia.ultrasonic.api.subsonic.SubsonicClientConfiguration
import org.prirevia.ultrasonic.api.subsonic.throwOnFailure
import org.prirevia.ultrasonic.data.ActiveServerProvider
import org.prirevia.ultrasonic.data.ServerSettingDao
import org.prirevia.ultrasonic.model.ServerSettingsModel
import org.prirevia.ultrasonic.stopApp
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ServerManagementScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() = stopApp()

    private fun showScreen() {
        rule.setContent {
            ServerManagementScreen(ServerSettingsModel(), koin.get(), onBack = {})
        }
    }

    @Test
    fun addedServerBecomesActiveWithItsOwnDatabaseAndConfiguration() {
        val provider = koin.get<ActiveServerProvider>()
        val offlineDatabase = provider.getActiveMetaDatabase()
        showScreen()
        rule.onNodeWithContentDescription("Add server").performClick()
        rule.onNodeWithText("Name").performTextInput("Stub")
        rule.onNodeWithText("URL").performTextInput(StubServer.baseUrl)
        rule.onNodeWithText("User").performTextInput(StubServer.user)
        rule.onNodeWithText("Password").performTextInput(StubServer.password)
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(5000) { !ActiveServerProvider.isOffline() }

        rule.onNodeWithText("Stub").assertIsDisplayed()
        assertEquals("Stub", provider.getActiveServer().name)
        assertNotSame(offlineDatabase, provider.getActiveMetaDatabase())
        assertEquals(StubServer.baseUrl, koin.get<SubsonicClientConfiguration>().baseUrl)
        koin.get<SubsonicAPIClient>().api.ping().execute().throwOnFailure()
    }

    @Test
    fun formRefusesAServerWithoutUrl() {
        showScreen()
        rule.onNodeWithContentDescription("Add server").performClick()
        rule.onNodeWithText("Name").performTextInput("Nowhere")
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("A URL is required").assertIsDisplayed()
        assertEquals(0, runBlocking { koin.get<ServerSettingDao>().count() })
    }
}
