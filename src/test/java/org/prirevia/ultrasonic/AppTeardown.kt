package org.prirevia.ultrasonic

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.prirevia.ultrasonic.service.MediaPlayerManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// The activities built by buildActivity, destroyed by stopApp
private val controllers = mutableListOf<ActivityController<AppCompatActivity>>()

/** An AppCompatActivity, set up as Android starts one; stopApp destroys it */
fun buildActivity(): AppCompatActivity =
    Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { controllers += it }.get()

/** Stops the player, for a test that started it (stopApp makes no player to stop it) */
fun stopPlayer() = GlobalContext.get().get<MediaPlayerManager>().stop()

/**
 * The end of a test that ran the app. One JVM runs all the tests, and what a test leaves running
 * goes on into the next: the activities it built (with their compositions and fragments) end here,
 * the main looper runs what is posted to it while this test's Koin still serves it, and Koin stops.
 */
fun stopApp() {
    controllers.forEach { it.pause().stop().destroy() }
    controllers.clear()
    shadowOf(Looper.getMainLooper()).idle()
    stopKoin()
}
