/*
 * Runs MainActivity under Robolectric against StandIns.camera and checks the live view. It covers
 * the camera list it loads, the RTSP URL its ExoPlayer plays, switching cameras, mute, picture
 * capture, menu navigation, and how it reacts to losing location or Wi-Fi. The init block clears
 * the stored camera choice before createAndroidComposeRule launches the activity, so every test
 * begins on the camera's default stream. Work finished off the main thread is awaited with a local
 * waitFor that moves the looper's clock forward. Results are read from the player, toasts,
 * SharedPrefsHelper, the camera's stored settings and the recorded activity starts.
 */
package com.valsanor.adasdashcam.views

import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.test.core.app.ApplicationProvider
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.views.activities.CameraFilesActivity
import com.valsanor.adasdashcam.views.activities.CameraSettingsActivity
import com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity
import com.valsanor.adasdashcam.views.activities.LoginActivity
import com.valsanor.adasdashcam.views.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files
import java.time.Duration

/** The live view (MainActivity) against the camera stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Kotlin runs initializers in declaration order, so this runs before the rule below is created
     * and its activity launched. StandIns.camera is read only for its side effect.
     */
    init {
        StandIns.runComposesLostDispatch()
        StandIns.camera
        // Each test starts on no stored camera, so the view opens on the camera's default stream.
        val prefs = SharedPrefsHelper.getInstance(ApplicationProvider.getApplicationContext())
        // These three keys hold the chosen camera's id, URL and name. With all of them gone, the
        // view falls back to the first camera in the list.
        listOf(SharedPrefsHelper.SELECTED_CAMERA_ID, SharedPrefsHelper.SELECTED_VIDEO_URL, SharedPrefsHelper.SELECTED_CAMERA_NAME)
            .forEach(prefs::delete)
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each read returns the rule's current activity.
     */
    private val activity get() = rule.activity
    /**
     * The URL without the camera id, which the view appends. For example, camera 4 plays stream +
     * "4".
     */
    private val stream = "rtsp://127.0.0.1:${StandIns.camera.port()}/liveRTSP/av"

    /** Runs the main looper with its clock moving (the player's thread waits on that clock). */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) {
        // Each poll moves the paused main looper's clock 20 ms forward, so delayed tasks that the
        // player waits on become due. The wait gives up after 10 000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        condition()
    }

    /**
     * This is null until the player exists and holds a media item. The safe-call chain makes
     * comparisons fail quietly while it loads, instead of throwing.
     */
    private fun playerUri() = activity.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString()

    private fun text(id: Int) = activity.getString(id)

    @Test
    fun playsTheCamerasStreamOnScreenAndClosesOnAPlayerError() {
        // The list comes from the camera, so the test waits for the view model to fill it before
        // checking the order.
        waitFor { activity.mainViewModel.cameraListState.value.isNotEmpty() }
        assertEquals(listOf("4", "5"), activity.mainViewModel.cameraListState.value.map { it.camId })
        // With no stored choice, the first camera in the list, id 4, is the one played.
        assertEquals(stream + "4", playerUri())
        // onFirst, because the front camera label can match more than one node.
        rule.onAllNodesWithText(text(R.string.front_camera)).onFirst().assertIsDisplayed()
        rule.onNodeWithContentDescription("Icon Take Picture").assertIsDisplayed()

        // streamUp is set through the class rather than an instance, so it stays in effect for
        // later tests unless restored. With it false, the stream fails, and the activity must
        // answer the player error by finishing.
        RtspMediaSource.streamUp = false
        try {
            waitFor { activity.isFinishing }
        } finally {
            RtspMediaSource.streamUp = true
        }
        assertEquals(text(R.string.error_loading_video), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun choosingACameraStoresItTellsTheCameraAndPlaysIt() {
        waitFor { activity.mainViewModel.cameraListState.value.size == 2 }
        // Tapping the current camera's label opens the chooser, where the driver camera is
        // offered.
        rule.onAllNodesWithText(text(R.string.front_camera)).onFirst().performClick()
        rule.onNodeWithText(text(R.string.driver_camera)).assertIsDisplayed().performClick()

        // Both conditions must hold: the camera's Camera.Preview.Source.1.Camid setting reads "5",
        // and the player has switched to stream + "5".
        waitFor { StandIns.camera.get("Camera.Preview.Source.1.Camid") == "5" && playerUri() == stream + "5" }
        rule.onAllNodesWithText(text(R.string.driver_camera)).onFirst().assertIsDisplayed()
        // The stored id is 1 while the camera's camId is "5", so the two values are not
        // interchangeable.
        assertEquals(1, SharedPrefsHelper.getId(activity))
        assertEquals(stream + "5", SharedPrefsHelper.getSelectedVideoUrl(activity))
        assertEquals(text(R.string.driver_camera), SharedPrefsHelper.getCameraName(activity))
    }

    @Test
    fun muteFlipsThePlayersVolumeAndCaptureTakesAPicture() {
        waitFor { activity.exoPlayer != null }
        val mute = rule.onNodeWithContentDescription("Volume control icon")
        mute.performClick()
        // The volume is awaited rather than asserted at once. It reads 0f after the first click
        // and 1f after the second.
        waitFor { activity.exoPlayer?.volume == 0f }
        assertTrue(activity.isMuted())
        mute.performClick()
        waitFor { activity.exoPlayer?.volume == 1f }
        assertFalse(activity.isMuted())

        val photos = StandIns.card.resolve("Photo/CH1")
        // The photo folder may not exist before the first capture, in which case the count starts
        // at 0. Afterwards, exactly one more file must be in Photo/CH1 on StandIns.card.
        val before = if (Files.isDirectory(photos)) Files.list(photos).use { it.count() } else 0
        rule.onNodeWithContentDescription("Icon Take Picture").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == text(R.string.picture_captured) }
        assertEquals(before + 1, Files.list(photos).use { it.count() })
    }

    @Test
    fun menuAndBottomBarOpenCameraFilesAndSettingsForAResultAndLogOut() {
        // Reads and removes the next intent started for a result, so each click below must leave
        // exactly one such intent.
        fun started() = shadowOf(activity).nextStartedActivityForResult.intent.component?.className
        // The bottom bar's labels are matched as literal English text. The overflow menu's items
        // below are matched through string resources.
        rule.onNodeWithText("Camera files").performClick()
        assertEquals(CameraFilesActivity::class.java.name, started())
        rule.onNodeWithText("Camera settings").performClick()
        assertEquals(CameraSettingsActivity::class.java.name, started())

        // The overflow button is found as the first clickable sibling of the volume control icon.
        val overflow = rule.onNodeWithContentDescription("Volume control icon").onSiblings().filter(hasClickAction()).onFirst()
        overflow.performClick()
        rule.onNodeWithText(text(R.string.camera_files)).performClick()
        assertEquals(CameraFilesActivity::class.java.name, started())
        overflow.performClick()
        rule.onNodeWithText(text(R.string.camera_settings)).performClick()
        assertEquals(CameraSettingsActivity::class.java.name, started())

        // DEVICE_FLAG is set first, so the false isLoggedIn check after logout shows that logout
        // cleared something.
        SharedPrefsHelper.getInstance(activity).save(SharedPrefsHelper.DEVICE_FLAG, true)
        overflow.performClick()
        rule.onNodeWithText(text(R.string.logout)).performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK removes the live view from the task, so back cannot return to
        // it after logout.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(SharedPrefsHelper.isLoggedIn(activity))
    }

    @Test
    fun locationOffAsksToTurnItBackOn() {
        val locationManager = activity.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // Both providers are disabled, and the prompt is then expected without any wait.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        rule.onNodeWithText(text(R.string.location_has_been_disabled_turn_on_location)).assertExists()
        rule.onNodeWithText(text(R.string.yes)).performClick()
        // Yes opens the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun losingTheCameraWifiReturnsToTheHub() {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Every registered network callback is told that a network was lost. The activity must
        // then start the hub on a cleared task.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        val hub = shadowOf(activity).nextStartedActivity
        assertEquals(ConnectToCameraActivity::class.java.name, hub.component?.className)
        assertTrue(hub.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
