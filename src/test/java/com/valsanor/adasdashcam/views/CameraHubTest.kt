/*
 * Exercises the hub screen reached after login, which follows the phone's Wi-Fi state and offers
 * the access, add-camera and incident-procedure actions. openHub starts the app with chosen
 * remote-config values, grants fine location, turns GPS on and launches the hub. joinCameraWifi
 * and leaveCameraWifi then set the SSID the system reports and fire the registered network
 * callbacks, which is how the hub learns of connection changes. Every launched scenario is kept in
 * scenarios so tearDown can close it. tearDown also resets the static click flag and forgets the
 * user, so the next test starts fresh. The loop-length tests change a camera setting and restore
 * it in finally.
 */
package com.valsanor.adasdashcam.views

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.di.AdasApp
import com.valsanor.adasdashcam.model.dataBaseModels.DashcamEntity
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity
import com.valsanor.adasdashcam.views.activities.GuideActivity
import com.valsanor.adasdashcam.views.activities.MainActivity
import com.valsanor.adasdashcam.views.activities.PDFViewerActivity
import org.json.JSONObject
import com.valsanor.adasdashcam.views.viewModels.ConnectToCameraViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** The camera hub after login: connecting, accessing the camera, the loop check, adding a camera, the incident PDF. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CameraHubTest {
    /**
     * StandIns.camera is only read here, for its initialization, before the rule runs and before
     * any activity starts.
     */
    init {
        StandIns.runComposesLostDispatch()
        StandIns.camera
    }

    /**
     * An empty rule launches nothing itself; it finds the Compose content of whatever activities
     * the scenarios start.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var app: AdasApp
    private lateinit var hub: ConnectToCameraActivity
    /**
     * Tests that hand over to another screen remove and close the earlier scenario themselves;
     * tearDown closes whatever is left.
     */
    private val scenarios = mutableListOf<ActivityScenario<*>>()
    /**
     * This is a getter rather than a cached value because app is reassigned in each openHub.
     */
    private val connectivity get() = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Picks the first network whose capabilities report Wi-Fi transport. first throws if no such
     * network exists.
     */
    private val wifiNetwork get() = connectivity.allNetworks.first {
        connectivity.getNetworkCapabilities(it)!!.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * loopDurationValue goes to startApp; the loop tests pass 3MIN while the camera is set to
     * 1MIN.
     */
    private fun openHub(vararg remoteConfig: Pair<String, Any>, loopDurationValue: String = "1MIN") {
        app = startApp(*remoteConfig, loopDurationValue = loopDurationValue)
        // Permission and the enabled GPS provider are set before launch, so the hub starts with
        // both already in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The activity is read right away for reportSsid, and the scenario is kept for tearDown.
        hub = ActivityScenario.launch(ConnectToCameraActivity::class.java).also { scenarios += it }.activity
        // Lets Compose settle its first frames before the tests look for nodes.
        rule.waitForIdle()
    }

    /** The SSID the system reports, to the app and to the hub (whose localized context has its own WifiManager). */
    private fun reportSsid(info: WifiInfo) = listOf(app, hub).forEach {
        shadowOf(it.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    /** The phone joins the camera's Wi-Fi: the system reports the network, then its SSID. */
    private fun joinCameraWifi() {
        // The SSID is set before the callbacks fire, so anything the hub reads when onAvailable
        // arrives already holds it.
        reportSsid(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("EM6120_STUB") })
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(wifiNetwork) }
        // Advances the main looper by one second, so work posted after the connection runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rule.waitForIdle()
    }

    private fun leaveCameraWifi() {
        // A fresh WifiInfo with no SSID set, followed by onLost for the same Wi-Fi network.
        reportSsid(ShadowWifiInfo.newInstance())
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(wifiNetwork) }
        rule.waitForIdle()
    }

    /**
     * Matching needs both the resource's text and a click action, so a plain label with the same
     * text is skipped.
     */
    private fun button(text: Int) = rule.onNode(hasText(app.getString(text)) and hasClickAction())

    /**
     * Takes the next started intent off the application's queue. Each call consumes one intent,
     * unlike peekNextStartedActivity.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    @After
    fun tearDown() {
        scenarios.forEach { it.close() }
        // The flag is static on the activity and outlives the test instance, so it has to be reset
        // here.
        ConnectToCameraActivity.connectToCameraButtonClick = false
        forgetUser()
    }

    @Test
    fun theTabFollowsTheCameraWifiAndShowsTheCamerasImei() {
        openHub()
        rule.onNodeWithText("Please add a Wi-Fi camera").assertExists()

        joinCameraWifi()
        rule.onNodeWithText("Camera Connected").assertExists()
        rule.onNodeWithText("EM6120_STUB").assertExists()
        // The IMEI arrives after the connected state, so the test polls for it for up to 10
        // seconds instead of asserting at once.
        rule.waitFor(10_000) { rule.onAllNodes(hasText("Camera IMEI: ${StandIns.IMEI}")).fetchSemanticsNodes().isNotEmpty() }

        leaveCameraWifi()
        rule.onNodeWithText("Camera Disconnected").assertExists()

        // Joining a second time checks that the hub reacts to a reconnection, not only to the
        // first connection.
        joinCameraWifi()
        rule.onNodeWithText("Camera Connected").assertExists()
    }

    @Test
    fun accessCameraOpensTheLiveViewWhenConnectedAndTheWifiSettingsWhenNot() {
        openHub()
        joinCameraWifi()
        button(R.string.access_camera).performClick()
        // The start may come later than the click, hence the wait. peek leaves the intent queued
        // for nextStarted on the next line.
        rule.waitFor(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)

        leaveCameraWifi()
        // Once disconnected, the same slot shows connect_to_camera and opens the system Wi-Fi
        // settings.
        button(R.string.connect_to_camera).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().action)
    }

    @Test
    fun aCameraWithAnotherLoopLengthIsSetToTheConfiguredOneAndReported() {
        // Counts any reports already present, since the list may hold entries from earlier tests;
        // the wait below looks for one more.
        val reports = StandIns.backend.durationReports().size
        // The camera is at 1MIN and the app is configured for 3MIN with the check enabled, so
        // joining the Wi-Fi finds a mismatch.
        StandIns.camera.set("Camera.Menu.LoopingVideo", "1MIN")
        openHub("shouldCheckLoopDuration" to true, loopDurationValue = "3MIN")
        // This row's IMEI matches the camera, and its dashCamId D1 is the deviceId the report is
        // expected to carry.
        appDataBase { activeDashCamDao.insertAll(listOf(DashcamEntity(dashCamId = "D1", dashCamType = 1, imei_no = StandIns.IMEI, serviceStatus = 1))) }
        try {
            joinCameraWifi()
            rule.waitFor(15_000) { StandIns.backend.durationReports().size > reports }
            assertEquals("3MIN", StandIns.camera.get("Camera.Menu.LoopingVideo"))
            val report = JSONObject(StandIns.backend.durationReports().last())
            // The report gives lengths in seconds: 1MIN before is 60 and 3MIN after is 180.
            assertEquals(listOf("D1", 60, 180), listOf(report["deviceId"], report["previousLengthSec"], report["currentLengthSec"]))
            rule.waitFor(5_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.loop_duration_set, "3MIN") }
        } finally {
            // Restoring in finally means a failed assertion cannot leave 3MIN on the camera for
            // later tests.
            StandIns.camera.set("Camera.Menu.LoopingVideo", "1MIN")
        }
    }

    @Test
    fun aReportTheBackEndCannotTakeLeavesTheAppOnTheCameraWifi() {
        // Set before openHub, so the app starts with this backend address; nothing is expected to
        // answer there.
        System.setProperty("adas.backend.url", "http://127.0.0.1:9/")
        StandIns.camera.set("Camera.Menu.LoopingVideo", "1MIN")
        try {
            openHub("shouldCheckLoopDuration" to true, loopDurationValue = "3MIN")
            appDataBase { activeDashCamDao.insertAll(listOf(DashcamEntity(dashCamId = "D1", dashCamType = 1, imei_no = StandIns.IMEI, serviceStatus = 1))) }
            joinCameraWifi()
            // Waits for a log line, tagged with the view model's class name, whose message starts
            // with the report's error text.
            rule.waitFor(15_000) {
                ShadowLog.getLogsForTag(ConnectToCameraViewModel::class.java.name).any { it.msg.startsWith("insertLoopRecordingVideoDuration error") }
            }
            // After the failed report, the process must still be bound to a network with Wi-Fi
            // transport. If no network is bound, the !! throws.
            assertTrue(connectivity.getNetworkCapabilities(connectivity.boundNetworkForProcess)!!.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        } finally {
            // Restores the address from StandIns so later tests reach the backend again.
            System.setProperty("adas.backend.url", StandIns.backend.url())
            StandIns.camera.set("Camera.Menu.LoopingVideo", "1MIN")
        }
    }

    @Test
    fun addCameraWalksThroughTheGuideToTheWifiSettings() {
        openHub()
        button(R.string.add_camera).performClick()
        // peek, not nextStarted, so the intent stays queued for the next step.
        assertEquals(GuideActivity::class.java.name, shadowOf(app).peekNextStartedActivity().component!!.className)
        // The hub is the first scenario; it is closed before the guide is launched.
        scenarios.removeAt(0).close()

        scenarios += followStartedActivity<GuideActivity>()
        rule.onNodeWithText(app.getString(R.string.dashcam_connection_check_label)).assertExists()
        button(R.string.next).performClick()
        rule.onNodeWithText(app.getString(R.string.select_camera_wi_fi_and_connect)).assertExists()
        button(R.string.retry_to_connect).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().action)
        // After sending the user to Wi-Fi settings, the guide must finish itself.
        scenarios.last().onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun theIncidentProcedureFetchesTheConfiguredPdfWhenOnline() {
        // A minimal PDF with two page objects, so the viewer's page list must come out with two
        // rows.
        val pdf = ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n" +
            "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n" +
            "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n" +
            "4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n%%EOF\n").toByteArray()
        // The PDF is written onto the card and fetched through the camera's HTTP address.
        Files.createDirectories(StandIns.card.resolve("Docs"))
        Files.write(StandIns.card.resolve("Docs/incident.pdf"), pdf)
        val url = StandIns.camera.url() + "/SD/Docs/incident.pdf"
        openHub("accidentProcedurePDFUrl" to url)
        joinCameraWifi()
        val incident = rule.onNodeWithText(app.getString(R.string.incident_procedure))

        // With no active default network, the click must stop at the no-internet toast.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        incident.performClick()
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())

        shadowOf(connectivity).setDefaultNetworkActive(true)
        // Counts as online from here on: the default network is active and its capabilities
        // include internet.
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // What Remote Config leaves when it names no address.
        SharedPrefsHelper.getInstance(app).save(SharedPrefsHelper.INCIDENT_PROCEDURE_PDF_URL, "")
        // An empty saved address gives the error toast instead of opening a document.
        incident.performClick()
        assertEquals(app.getString(R.string.error_opening_document), ShadowToast.getTextOfLatestToast())

        // Saving the address in the preference is enough for the next click to pass it on as
        // pdf_url.
        SharedPrefsHelper.getInstance(app).save(SharedPrefsHelper.INCIDENT_PROCEDURE_PDF_URL, url)
        incident.performClick()
        val intent = shadowOf(app).peekNextStartedActivity()
        assertEquals(url, intent.getStringExtra("pdf_url"))
        scenarios.removeAt(0).close()

        val viewer = followStartedActivity<PDFViewerActivity>().also { scenarios += it }.activity
        // The viewer is expected to save the download here, and its bytes must equal the PDF
        // written to the card.
        val fetched = File(app.cacheDir, "document.pdf")
        // The page list is found by its collection info, whose rowCount equals the number of
        // pages.
        val pageList = SemanticsMatcher.keyIsDefined(SemanticsProperties.CollectionInfo)
        rule.waitFor(10_000) { rule.onAllNodes(pageList).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(fetched.readBytes().contentEquals(pdf))
        assertEquals(2, rule.onNode(pageList).fetchSemanticsNode().config[SemanticsProperties.CollectionInfo].rowCount)
        // No spinner may be left once the pages are shown.
        rule.spinners().assertCountEquals(0)
        assertFalse(viewer.isFinishing)
        rule.onNodeWithContentDescription("Back").assertExists()
        rule.onNodeWithText(app.getString(R.string.incident_procedure)).assertExists()

        // An address that can't be fetched: the viewer says so and closes.
        ShadowToast.reset()
        // The same address with incident swapped for missing names a file that is not on the card.
        val missing = Intent(app, PDFViewerActivity::class.java).putExtra("pdf_url", url.replace("incident", "missing"))
        val failed = ActivityScenario.launch<PDFViewerActivity>(missing).also { scenarios += it }.activity
        rule.waitFor(10_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_opening_document) }
        // After the error toast, the viewer must be finishing.
        assertTrue(failed.isFinishing)
    }
}
