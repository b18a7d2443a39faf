/*
 * Tests the camera's Wi-Fi name and password edit screens and the platform settings screen,
 * reading each result back with StandIns.camera.get. cameraDefaults runs from init and again after
 * every test, so each test starts from the same SSID, key and platform values. withSilentCamera
 * points the app at an address where no camera answers and restores the address in finally.
 * Messages are observed through the latest toast, polled by waitForToast.
 */
package com.valsanor.adasdashcam.views

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.views.activities.EditWifiNamePasswordActivity
import com.valsanor.adasdashcam.views.activities.PlatformSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The camera's Wi-Fi name and password screens and its platform settings, against the camera stand-in. */
@RunWith(RobolectricTestRunner::class)
class CameraNetworkSettingsTest {
    init {
        StandIns.runComposesLostDispatch()
        cameraDefaults()
    }

    /** The stand-in's own values, before each test and again after it for the tests that follow. */
    @After
    fun cameraDefaults() = StandIns.camera.run {
        set("Net.WIFI_AP.SSID", "EM6120_STUB")
        set("Net.WIFI_AP.CryptoKey", "12345678")
        set("Camera.Menu.SerialNum", "EM6120SN0001")
        set("Camera.Menu.MainAddress", "fleet.example")
        set("Camera.Menu.MainPort", "7001")
        set("Camera.Menu.MainProtocol", "TCP")
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun editWifi(passwordScreen: Boolean) = ActivityScenario.launch<EditWifiNamePasswordActivity>(
        Intent(app, EditWifiNamePasswordActivity::class.java).putExtra("isPasswordScreen", passwordScreen))

    /**
     * hasText matches any text the editable node holds, whether its label or its current value.
     */
    private fun field(text: String) = rule.onNode(hasSetTextAction() and hasText(text))

    /**
     * Polls for up to 10 seconds; condition receives null while no toast has been shown.
     */
    private fun waitForToast(condition: (String?) -> Boolean) = rule.waitUntil(10_000) { condition(ShadowToast.getTextOfLatestToast()) }

    /** The screen opened on a camera that doesn't answer; the address goes back afterwards. */
    private fun withSilentCamera(open: () -> Unit) {
        // Set before open runs, so the screen starts with this address; nothing is expected to
        // answer on this port.
        System.setProperty("adas.camera.url", "http://127.0.0.1:9")
        try {
            open()
            // Waits inside try, while the silent address is still set, for any toast at all; the
            // caller then checks which one it was.
            waitForToast { it != null }
        } finally {
            System.setProperty("adas.camera.url", StandIns.camera.url())
        }
    }

    @Test
    fun aNewWifiNameIsSentToTheCameraAndTheResultShows() {
        editWifi(passwordScreen = false)
        // performTextReplacement replaces whatever the SSID field holds with the new name.
        field("SSID").performTextReplacement("EM6120Fleet7")
        rule.onNodeWithText("Save").performClick()
        waitForToast { it == "New name set as EM6120Fleet7" }
        // The new name is read back from the camera, not from the screen.
        assertEquals("EM6120Fleet7", StandIns.camera.get("Net.WIFI_AP.SSID"))
    }

    @Test
    fun aPasswordOf4To22LettersOrDigitsTypedTwiceIsSent() {
        editWifi(passwordScreen = true)
        fun submit(password: String, again: String = password) {
            field("Password").performTextReplacement(password)
            field("Re-Type Password").performTextReplacement(again)
            rule.onNodeWithText("Continue").performClick()
        }
        // Three and 23 characters, one below and one above the 4 to 22 range, both give the length
        // error.
        listOf("abc", "a".repeat(23)).forEach {
            submit(it)
            rule.onNodeWithText("Password must be between 4 and 22 characters").assertIsDisplayed()
        }
        // The length is within range, but the hyphen breaks the letters-and-digits rule.
        submit("abcd-123")
        rule.onNodeWithText("Password must contain only letters and numbers").assertIsDisplayed()
        // A valid password with a different second entry gives the mismatch error.
        submit("abcd1234", "abcd1235")
        rule.onNodeWithText("Passwords do not match").assertIsDisplayed()
        submit("abcd1234")
        waitForToast { it == "New password is set" }
        assertEquals("abcd1234", StandIns.camera.get("Net.WIFI_AP.CryptoKey"))
        // Setting the password must leave the SSID unchanged.
        assertEquals("EM6120_STUB", StandIns.camera.get("Net.WIFI_AP.SSID"))
    }

    @Test
    fun aCameraThatDoesNotAnswerShowsTheErrorAndTheSpinnerGoes() {
        withSilentCamera {
            editWifi(passwordScreen = false)
            // Saves without editing; the request fails and must end in an error toast.
            rule.onNodeWithText("Save").performClick()
        }
        // Only the prefix is fixed, since the rest of the message carries the error.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error received"))
        // The spinner must be gone after the failure.
        rule.spinners().assertCountEquals(0)

        ShadowToast.reset()
        // On a silent camera the platform screen leaves no spinner, and the device number field
        // stays empty, showing its placeholder.
        withSilentCamera { ActivityScenario.launch(PlatformSettingsActivity::class.java) }
        rule.spinners().assertCountEquals(0)
        rule.onNode(hasSetTextAction() and hasText("Please add device number")).assertExists()
    }

    @Test
    fun platformSettingsStartFromTheCameraAndSaveSendsThem() {
        ActivityScenario.launch(PlatformSettingsActivity::class.java)
        // TCP showing is taken as the sign that the values have loaded.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("TCP").fetchSemanticsNodes().isNotEmpty() }
        listOf("EM6120SN0001", "fleet.example", "7001").forEach { field(it).assertExists() }
        field("fleet.example").performTextReplacement("fleet2.example")
        field("7001").performTextReplacement("7002")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        waitForToast { it == "Protocols applied successfully" }
        // Serial number and protocol are untouched while address and port change; all four are
        // read back from the camera.
        assertEquals(listOf("EM6120SN0001", "fleet2.example", "7002", "TCP"),
            listOf("SerialNum", "MainAddress", "MainPort", "MainProtocol").map { StandIns.camera.get("Camera.Menu.$it") })
    }

    @Test
    fun anEmptyRequiredPlatformFieldShowsItsErrorAndNothingIsSent() {
        ActivityScenario.launch(PlatformSettingsActivity::class.java)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("TCP").fetchSemanticsNodes().isNotEmpty() }
        // Clearing the device number leaves its placeholder text, which is how the field is found
        // below.
        field("EM6120SN0001").performTextClearance()
        field("fleet.example").performTextReplacement("fleet2.example")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        waitForToast { it == "Please enter the marked fields" }
        // Only the emptied field carries the error semantics; the changed address stays valid.
        field("Please add device number").assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Error))
        field("fleet2.example").assert(SemanticsMatcher.keyNotDefined(SemanticsProperties.Error))
        // The camera still holds the old address, so the invalid form sent nothing.
        assertEquals("fleet.example", StandIns.camera.get("Camera.Menu.MainAddress"))
    }
}
