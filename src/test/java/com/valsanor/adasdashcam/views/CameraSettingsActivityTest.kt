package com.valsanor.adasdashcam.views

import android.location.LocationManager
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.views.activities.CameraSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.RandomAccessFile
import java.net.InetSocketAddress
import java.net.URL
import java.nio.file.Files
import java.util.concurrent.Executors

/** The camera settings screen against the camera stand-in. */
@RunWith(RobolectricTestRunner::class)
class CameraSettingsActivityTest {
    init {
        StandIns.runComposesLostDispatch()
        cameraDefaults()
    }

    /** The stand-in's own settings, before each test and again after it for the tests that follow. */
    @After
    fun cameraDefaults() = StandIns.camera.run {
        set("Camera.Preview.MJPEG.status.MovieAudio", "ON")
        set("Volume", "MEDIUM")
        set("Camera.Menu.ImageRes", "2M")
        set("Camera.Menu.VideoRes", "1080P")
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    private fun text(id: Int, vararg args: Any) = ApplicationProvider.getApplicationContext<android.app.Application>().getString(id, *args)

    private fun open() = ActivityScenario.launch(CameraSettingsActivity::class.java)

    /** Waits for [value] on the screen: each setting comes in its own request, in no set order. */
    private fun waitForText(value: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(value).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for the loading overlay to go, as a user would: the screen sets its own "loaded" state
     * a moment after the values come in, and a change made before that can lose its message to it.
     */
    private fun waitForLoaded() = rule.waitUntil(10_000) { rule.spinners().fetchSemanticsNodes().isEmpty() }

    private fun waitForToast(message: String) = rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == message }

    private fun sdCard() = text(R.string.free_total,
        StandIns.camera.get("Camera.Menu.CardInfo.RemainLifeTime"), StandIns.camera.get("Camera.Menu.CardInfo.LifeTimeTotal"))

    /** A 1 GiB file on the card (sparse: its length counts, not its blocks). */
    private fun fillCard() = RandomAccessFile(Files.createDirectories(StandIns.card.resolve("Normal/CH1")).resolve("REC20250101-120000.MP4").toFile(), "rw")
        .use { it.setLength(1L shl 30) }

    @Test
    fun showsTheCamerasCurrentSettings() {
        fillCard()
        open()
        listOf(text(R.string.on), "Medium", "2M", "1080P", sdCard()).forEach {
            waitForText(it)
            rule.onNodeWithText(it).performScrollTo().assertIsDisplayed()
        }
    }

    @Test
    fun eachSettingSetsTheChosenValueOnTheCamera() {
        val screen = open()
        listOf(text(R.string.on), "Medium", "2M", "1080P").forEach(::waitForText)
        waitForLoaded()
        listOf(
            Change(R.string.camera_audio_recording, text(R.string.off), "Camera.Preview.MJPEG.status.MovieAudio", "OFF", "Off", text(R.string.audio_set_success, "Off")),
            Change(R.string.camera_speaker_volume, "High", "Volume", "HIGH", "High", text(R.string.volume_set_success, "High")),
            Change(R.string.camera_photo_resolution, "3M", "Camera.Menu.ImageRes", "3M", "3M", text(R.string.photo_resolution_set, "3M")),
            Change(R.string.camera_video_resolution, text(R.string.video_resolution_720p), "Camera.Menu.VideoRes", "720P", "720P", text(R.string.video_resolution_set, "720P")),
        ).forEach { change ->
            rule.onNodeWithText(text(change.row)).performScrollTo().performClick()
            rule.onNodeWithText(change.option).performClick()
            waitForToast(change.message)
            assertEquals(change.cameraValue, StandIns.camera.get(change.property))
            rule.onAllNodesWithText(change.shown).onFirst().performScrollTo().assertIsDisplayed()
        }
        // The last message shows once: turning location off redraws the screen with its dialog.
        val toasts = ShadowToast.shownToastCount()
        screen.onActivity { activity ->
            val location = shadowOf(activity.getSystemService(LocationManager::class.java))
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { location.setProviderEnabled(it, false) }
        }
        rule.onNodeWithText(text(R.string.location_has_been_disabled_turn_on_location)).assertExists()
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    /** A row, the option chosen in its sheet, the camera property it sets, and what follows. */
    private class Change(val row: Int, val option: String, val property: String, val cameraValue: String, val shown: String, val message: String)

    @Test
    fun formattingTheCardEmptiesItAndRefreshesItsSpace() {
        fillCard()
        open()
        waitForText(sdCard())
        waitForLoaded()
        rule.onNodeWithText(text(R.string.format_sd_card)).performScrollTo().performClick()
        rule.onNodeWithText(text(R.string.alert_ok)).performClick()
        waitForToast(text(R.string.format_success))
        assertEquals(0, Files.walk(StandIns.card).use { all -> all.filter(Files::isRegularFile).count() })
        rule.onNodeWithText(text(R.string.free_total, "8.0G", "8.0G")).performScrollTo().assertIsDisplayed()
    }

    /** A camera on loopback that answers with [reply], or else as the stand-in does, 3 s late to requests naming [slow]. */
    private fun camera(slow: String? = null, reply: String? = null) = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/") { exchange ->
            if (slow != null && slow in exchange.requestURI.query) Thread.sleep(3000)
            val body = (reply ?: URL(StandIns.camera.url() + exchange.requestURI).readText()).toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    /** Opens the screen with the app pointed at [camera]; the app builds its camera client as the activity is first injected. */
    private fun openWith(camera: HttpServer, steps: () -> Unit) {
        System.setProperty("adas.camera.url", "http://127.0.0.1:${camera.address.port}")
        try {
            open()
            steps()
        } finally {
            System.setProperty("adas.camera.url", StandIns.camera.url())
            camera.stop(0)
        }
    }

    @Test
    fun aSlowCameraKeepsTheOverlayUntilItsValuesAreIn() = openWith(camera(slow = "CardInfo")) {
        waitForLoaded()
        listOf(text(R.string.on), "Medium", "2M", "1080P", sdCard()).forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun aReplyWithoutOkGivesTheFailureMessage() = openWith(camera(reply = "723\nUnknown property\n")) {
        waitForLoaded()
        rule.onNodeWithText(text(R.string.camera_speaker_volume)).performScrollTo().performClick()
        rule.onNodeWithText("High").performClick()
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast().startsWith(text(R.string.volume_set_failed, "")) }
        rule.spinners().assertCountEquals(0)
    }

    @Test
    fun aCameraThatDoesNotAnswerGivesTheFailureMessages() {
        // The app builds its camera client, with this address, when the activity is first injected.
        System.setProperty("adas.camera.url", "http://127.0.0.1:9")
        try {
            open()
            waitForToast(text(R.string.camera_load_settings_failed))
            rule.onNodeWithText(text(R.string.camera_audio_recording)).performClick()
            rule.onNodeWithText(text(R.string.off)).performClick()
            rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast().startsWith(text(R.string.generic_error, "")) }
        } finally {
            System.setProperty("adas.camera.url", StandIns.camera.url())
        }
    }
}
