package com.valsanor.adasdashcam

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity
import com.valsanor.adasdashcam.views.activities.LoginActivity
import com.valsanor.adasdashcam.views.activities.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command, not a test (the normal test run leaves it out): starts the stand-ins, points the
 * app at them and launches the launcher activity as Android would; then, as a new user, grants the
 * permissions, starts again and logs in with stubs/backend's account, which opens the camera hub. At
 * each screen it prints the text shown and saves a picture of each window under target/.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    init {
        StandIns.runComposesLostDispatch()
        StandIns.camera
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun start() {
        val splash = ActivityScenario.launch(SplashActivity::class.java)
        show("splash")
        splash.close()

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val splashAgain = ActivityScenario.launch(SplashActivity::class.java)
        val login = ActivityScenario.launch<LoginActivity>(nextStarted()).also { splashAgain.close() }
        show("login")
        rule.onNodeWithText("Email").performTextInput(StandIns.EMAIL)
        rule.onNodeWithText("Password").performTextInput(StandIns.PASSWORD)
        rule.onNode(hasText(app.getString(R.string.log_in)) and hasClickAction()).performClick()
        ActivityScenario.launch<ConnectToCameraActivity>(nextStarted().also { login.close() })
        show("hub")
    }

    /** The next activity the app starts, once it has started one. */
    private fun nextStarted(): Intent {
        rule.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun show(screen: String) {
        rule.waitForIdle()
        println("== $screen")
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { printTexts(it, "  ") }
        // Each window's view tree drawn by Robolectric's native graphics (the activities, then any dialog).
        val windowManager = Class.forName("android.view.WindowManagerGlobal")
        val windows = windowManager.getDeclaredField("mViews").apply { isAccessible = true }
            .get(windowManager.getMethod("getInstance").invoke(null)) as List<*>
        windows.filterIsInstance<View>().forEachIndexed { index, view ->
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val png = File("target/start-$screen-$index.png")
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
