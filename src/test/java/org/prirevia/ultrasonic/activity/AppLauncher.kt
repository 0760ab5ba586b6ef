package org.prirevia.ultrasonic.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.prirevia.ultrasonic.StubServer
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): does the host's part under Robolectric and no more. It starts the
 * stand-in server, sets up one server pointing at it (as a user would in Music Servers), launches
 * the app from its launcher intent, and leaves a screenshot and the on-screen text in target/start/.
 * Not part of the test suite: `mvn -B test -Pstart` runs it.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        StubServer.useAsActiveServer()

        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setClassName(context, ComposeMainActivity::class.java.name)
        ActivityScenario.launch<ComposeMainActivity>(launch).use { scenario ->
            // The #9 tab shows nine random albums once the stub has answered
            rule.waitUntil(20_000) { rule.onAllNodesWithText("Morning Light", substring = true).fetchSemanticsNodes().isNotEmpty() ||
                rule.onAllNodesWithText("Winter Suite", substring = true).fetchSemanticsNodes().isNotEmpty() }
            val out = File("target/start").apply { mkdirs() }
            val texts = mutableListOf<String>()
            fun collect(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.children.forEach { collect(it) }
            }
            collect(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
            File(out, "screen.txt").writeText(texts.joinToString("\n") + "\n")
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                File(out, "main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Started: screenshot and on-screen text in ${out.absolutePath}")
        }
    }
}
