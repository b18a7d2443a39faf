/*
 * Checks that the hub offers Camera Info only once the phone is on the camera's Wi-Fi, that the
 * info screen fills in the camera's values, and that its rows open the Wi-Fi edit and platform
 * settings screens. joinWifi sets the reported SSID and hands a Wi-Fi network to the registered
 * callbacks. The intent from the hub's click is then relaunched as a scenario of its own. The
 * @After method removes the SSID the hub saves, so later tests start without it.
 */
package com.valsanor.adasdashcam.views

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.views.activities.CameraInfoActivity
import com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity
import com.valsanor.adasdashcam.views.activities.EditWifiNamePasswordActivity
import com.valsanor.adasdashcam.views.activities.PlatformSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/** Camera info, opened from the hub once the phone is on the camera's Wi-Fi, against the camera stand-in. */
@RunWith(RobolectricTestRunner::class)
class CameraInfoActivityTest {
    /**
     * Runs before the rule and before any activity is launched; StandIns.camera is read only for
     * its initialization.
     */
    init {
        StandIns.runComposesLostDispatch()
        StandIns.camera
    }

    /** The hub saves the camera's SSID when it connects; the tests that follow start without it. */
    @After
    fun forgetTheCamera() = SharedPrefsHelper.getInstance(ApplicationProvider.getApplicationContext()).delete(SharedPrefsHelper.WIFI_SSID)

    @get:Rule
    val rule = createEmptyComposeRule()

    /** The phone joins the Wi-Fi named [ssid], as the system reports it to the hub. */
    private fun joinWifi(activity: Activity, ssid: String) {
        // The same WifiInfo goes to both the activity's and the application's WifiManager, since
        // each context may hold its own.
        val wifiInfo = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) }
        listOf(activity, activity.applicationContext).forEach {
            shadowOf(it.getSystemService(WifiManager::class.java)).setConnectionInfo(wifiInfo)
        }
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Network 1 is given Wi-Fi transport before onAvailable fires, so a capability check
        // inside the callback sees Wi-Fi.
        val network = ShadowNetwork.newInstance(1)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(network, wifi)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
    }

    @Test
    fun theConnectedHubOpensCameraInfoWhichShowsTheCameraAndOpensWhatChangesIt() {
        val hub = ActivityScenario.launch(ConnectToCameraActivity::class.java)
        // Before joining, no Camera Info node may exist at all.
        rule.onAllNodesWithContentDescription("Camera Info").assertCountEquals(0)
        hub.onActivity { joinWifi(it, "EM6120_STUB") }
        // Gives work posted after the connection two seconds of looper time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rule.onNodeWithContentDescription("Camera Info").performClick()
        // Takes the intent the click started; the hub is then closed and that intent launched on
        // its own.
        val info = hub.started()
        assertEquals(CameraInfoActivity::class.java.name, info.component?.className)
        hub.close()

        val screen = ActivityScenario.launch<CameraInfoActivity>(info)
        // Each value comes in its own request, in no set order.
        listOf("EM6120_STUB", "1MIN", "EM6120-V1.0.0", StandIns.IMEI, "On").forEach {
            // Waits until the node exists, since performScrollTo needs it before it can bring it
            // into view.
            rule.waitUntil(10_000) { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText(it).performScrollTo().assertIsDisplayed()
        }

        // Both rows open the same edit screen, told apart by isPasswordScreen. The default given
        // to getBooleanExtra is the opposite of the expected value, so a missing extra fails the
        // assert.
        listOf("WiFi Name" to false, "WiFi Password" to true).forEach { (row, passwordScreen) ->
            rule.onNodeWithText(row).performScrollTo().performClick()
            val edit = screen.started()
            assertEquals(EditWifiNamePasswordActivity::class.java.name, edit.component?.className)
            assertEquals(passwordScreen, edit.getBooleanExtra("isPasswordScreen", !passwordScreen))
        }
        // The last row must open the platform settings screen.
        rule.onNodeWithText("Platform Settings").performScrollTo().performClick()
        assertEquals(PlatformSettingsActivity::class.java.name, screen.started().component?.className)
    }
}
