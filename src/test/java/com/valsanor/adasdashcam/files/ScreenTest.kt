package com.valsanor.adasdashcam.files

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.worker.WorkManagerHelper
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * What the camera-file, player and album tests share: the stand-ins, an empty card, a test WorkManager,
 * the activities a test starts (closed after it) and the steps a user takes on their screens.
 */
abstract class ScreenTest {
    init {
        StandIns.runComposesLostDispatch()
        StandIns.camera
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Where DownloadWorker writes and the album reads. */
    val album: File get() = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Album")

    private val scenarios = mutableListOf<ActivityScenario<*>>()

    /** WorkManagerHelper keeps the first WorkManager it meets: it is pointed at this test's. */
    @Before
    fun emptyCardAndTestWorkManager() {
        StandIns.emptyCard()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        WorkManagerHelper::class.java.getDeclaredField("workManager").apply { isAccessible = true }.set(null, null)
    }

    /** Robolectric leaves a finished activity undestroyed, with its coroutines running. The card is left empty for the tests that follow. */
    @After
    fun closeActivitiesAndEmptyCard() {
        scenarios.forEach { runCatching { it.close() } }
        StandIns.emptyCard()
    }

    fun <A : Activity> launch(intent: Intent): ActivityScenario<A> = ActivityScenario.launch<A>(intent).also { scenarios += it }

    fun <A : Activity> launch(activity: Class<A>): ActivityScenario<A> = launch(Intent(app, activity))

    fun click(text: String) = rule.onNodeWithText(text).performClick()

    /** Lets time pass on the main looper (delays, polling) until the condition holds. */
    fun waitFor(timeoutMillis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; on screen: ${texts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            Thread.sleep(20)
        }
    }

    private fun texts() = rule.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
        generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
    }

    /** Whether the text is on screen, less the bidi marks of the pseudo-locale Robolectric picks for "en" in library strings. */
    fun shown(text: String) = texts().any { it.replace(Regex("[\u200e\u200f]"), "") == text }

    /** Whether the activity has closed itself. */
    fun ActivityScenario<*>.finished(): Boolean {
        if (state == Lifecycle.State.DESTROYED) return true
        var finishing = false
        onActivity { finishing = it.isFinishing }
        return finishing
    }

    /** The next activity the app starts. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }
}
