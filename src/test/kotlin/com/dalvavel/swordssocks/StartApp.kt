/*
 * Launches the app once with native graphics, draws the window into a bitmap, saves it as a PNG
 * and lists every text on screen. The drawing and the text listing both run only after the rule
 * reports the app idle.
 */
package com.dalvavel.swordssocks

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: launches MainActivity under Robolectric, writes what the screen
 * shows to target/screen.png and prints the texts on it. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // The app has to be idle first, so the first frame is composed before it is drawn.
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        // The bitmap matches the decor view's size, so the whole window is captured.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        // PNG is lossless, so the quality argument of 100 does not change the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.absolutePath} ${bitmap.width}x${bitmap.height}")
        // Each root's semantics tree is walked depth first; a node can carry several text entries,
        // and all of them are printed.
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root ->
            fun texts(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    node.children.flatMap { texts(it) }
            texts(root).forEach { println("text: $it") }
        }
    }
}
