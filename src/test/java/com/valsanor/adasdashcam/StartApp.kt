package com.valsanor.adasdashcam

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import com.valsanor.adasdashcam.views.activities.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command, not a test (the normal test run leaves it out): starts the stand-ins, points the
 * app at them and launches the launcher activity as Android would, then prints the text on screen and
 * saves a picture of each window under target/. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    init {
        StandIns.runComposesLostDispatch()
        StandIns.camera
    }

    @get:Rule
    val rule = createAndroidComposeRule<SplashActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        println("== ${rule.activity.javaClass.simpleName}")
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { printTexts(it, "  ") }
        // Each window's view tree drawn by Robolectric's native graphics (the activity, then any dialog).
        val windowManager = Class.forName("android.view.WindowManagerGlobal")
        val windows = windowManager.getDeclaredField("mViews").apply { isAccessible = true }
            .get(windowManager.getMethod("getInstance").invoke(null)) as List<*>
        windows.filterIsInstance<View>().forEachIndexed { index, view ->
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val png = File("target/start-screen-$index.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("saved ${png.path}")
        }
    }

    private fun printTexts(node: SemanticsNode, indent: String) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(indent + it) }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("$indent[$it]") }
        node.children.forEach { printTexts(it, indent) }
    }
}
