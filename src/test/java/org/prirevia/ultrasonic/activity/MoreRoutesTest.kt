/*
 * Hosts MoreContent as the start route, with a bare Text for each target route. It taps each entry
 * label in turn, records the route it reached, and pops back before the next tap. The recorded
 * routes must equal the route list in the same order.
 */
package org.prirevia.ultrasonic.activity

import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.prirevia.ultrasonic.stopApp
import org.robolectric.annotation.Config

/**
 * The More tab's route, hosted as the main graph hosts it: each entry opens its route.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class MoreRoutesTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() = stopApp()

    @Test
    fun eachEntryOpensItsRoute() {
        lateinit var navController: NavHostController
        // This order pairs with the labels below: the first label must lead to the first route,
        // and so on.
        val routes = listOf("playlists", "server_management", "offline_library", "downloads", "lastfm_import")
        rule.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "more") {
                composable("more") { MoreContent(navController) }
                routes.forEach { route -> composable(route) { Text(route) } }
            }
        }

        val opened = listOf(
            "Playlists", "Music Servers", "Available Offline", "Storage & Downloads", "Import Last.fm History"
        ).map { entry ->
            rule.onNodeWithText(entry).performClick()
            rule.waitForIdle()
            // `also` keeps the route read before the pop, so the value recorded is the destination
            // the tap reached and not "more" after returning.
            navController.currentDestination?.route.also {
                rule.runOnIdle { navController.popBackStack() }
                rule.waitForIdle()
            }
        }
        // An entry that opened nothing records "more", and an entry that opened the wrong screen
        // records another route. Either one makes this comparison fail.
        assertEquals(routes, opened)
    }
}
