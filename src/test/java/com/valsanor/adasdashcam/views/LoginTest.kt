/*
 * Drives the app under Robolectric as a first-time user, starting from SplashActivity and checking
 * where logging in leads. Each test calls startApp to clear preferences and fetch Remote Config,
 * then launches SplashActivity with the needed permissions already granted. Robolectric only
 * records the activities the app starts, so followStartedActivity launches each recorded one in
 * turn. The empty Compose rule then finds whichever screen is showing. Results are read from
 * toasts, the next started intent, SharedPrefsHelper, the Room database and TokenManager. tearDown
 * clears preferences so the next test starts again as a new user.
 */
package com.valsanor.adasdashcam.views

import android.Manifest
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.di.AdasApp
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.utils.TokenManager
import com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity
import com.valsanor.adasdashcam.views.activities.LanguageSelectionActivity
import com.valsanor.adasdashcam.views.activities.LoginActivity
import com.valsanor.adasdashcam.views.activities.MainActivity
import com.valsanor.adasdashcam.views.activities.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A new user from the launcher: the first language, logging in, and the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LoginTest {
    /**
     * Runs each time a test instance is built, before the rule below. The bare StandIns.backend
     * expression is evaluated only for its side effect, since its value is discarded.
     */
    init {
        StandIns.runComposesLostDispatch()
        StandIns.backend
    }

    /**
     * An empty rule launches no activity itself: each test launches one through ActivityScenario,
     * and the rule finds its Compose content.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Set by the first line of every test from startApp, so the helpers below may only be called
     * after that.
     */
    private lateinit var app: AdasApp

    private fun launchFromSplash() {
        // Granted before launch, so the app finds these permissions already held.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
        ActivityScenario.launch(SplashActivity::class.java)
        // Lets the splash screen's work settle, so its next start is recorded before the test
        // peeks at it.
        rule.waitForIdle()
    }

    /**
     * The click-action matcher narrows the match to a clickable node with the log-in text, so
     * other nodes showing the same text are not matched.
     */
    private fun clickLogIn() = rule.onNode(hasText(app.getString(R.string.log_in)) and hasClickAction()).performClick()

    /**
     * The toast follows a request answered off the main thread, so this polls through waitFor,
     * which idles the main looper between checks.
     */
    private fun waitForToast(text: Int) = rule.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(text) }

    /**
     * The default is the password that the successful login test also uses.
     */
    private fun logIn(password: String = StandIns.PASSWORD) {
        rule.onNodeWithText("Email").performTextInput(StandIns.EMAIL)
        rule.onNodeWithText("Password").performTextInput(password)
        clickLogIn()
    }

    /**
     * The safe calls turn an empty queue into false, so this just keeps polling. Peeking leaves
     * the intent queued for followStartedActivity.
     */
    private fun waitForStart(activity: Class<*>) =
        rule.waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == activity.name }

    /**
     * Preferences are shared by the whole test JVM, so they are cleared after every test.
     */
    @After
    fun tearDown() = forgetUser()

    @Test
    fun theChosenLanguageIsStoredAndShownFromThenOn() {
        // Only this test turns shouldEnableLocalization on, and it is the only one that expects
        // language selection before login.
        app = startApp("shouldEnableLocalization" to true)
        launchFromSplash()
        // Peek rather than next, so the intent stays queued for followStartedActivity to launch.
        assertEquals(LanguageSelectionActivity::class.java.name, shadowOf(app).peekNextStartedActivity().component!!.className)
        followStartedActivity<LanguageSelectionActivity>()

        // Choosing Punjabi both redraws the heading in Punjabi and stores the code "pa", all
        // before Next is pressed.
        rule.onNodeWithText("Punjabi").performClick()
        rule.onNodeWithText("ਆਪਣੀ ਭਾਸ਼ਾ ਚੁਣੋ").assertExists()
        assertEquals("pa", SharedPrefsHelper.getPreferredLanguage(app))

        // The Next button is found by its Punjabi label, so this also checks that the label
        // changed.
        rule.onNodeWithText("ਅੱਗੇ").performClick()
        followStartedActivity<LoginActivity>()
        // The login screen opens in the stored language: its clickable log-in node carries the
        // Punjabi label.
        rule.onNode(hasText("ਲੌਗ ਇਨ ਕਰੋ") and hasClickAction()).assertExists()
    }

    @Test
    fun aLoginStoresTheDashCamsAndOpensTheCameraHub() {
        // No Remote Config settings are passed, so startApp fetches as offline and the splash goes
        // straight to login.
        app = startApp()
        launchFromSplash()
        // The instance is kept so the test can later check that it finishes and read its view
        // model.
        val login = followStartedActivity<LoginActivity>().activity
        clickLogIn()
        assertEquals(app.getString(R.string.please_enter_a_valid_email), ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Email").performTextInput("driver@")
        clickLogIn()
        assertEquals(app.getString(R.string.please_enter_a_valid_email), ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Email").performTextInput("example.com")
        clickLogIn()
        assertEquals(app.getString(R.string.please_enter_a_password), ShadowToast.getTextOfLatestToast())

        // With a valid email and password, the request reaches StandIns.backend. waitForStart
        // waits until its answer starts ConnectToCameraActivity.
        rule.onNodeWithText("Password").performTextInput(StandIns.PASSWORD)
        clickLogIn()
        waitForStart(ConnectToCameraActivity::class.java)
        assertTrue(login.isFinishing)
        // The dash cams from the response are written to Room. appDataBase opens the same database
        // file to read them back: one camera, id D1, with StandIns.IMEI.
        assertEquals(listOf("D1" to StandIns.IMEI), appDataBase { activeDashCamDao.getAllDashCams() }.map { it.dashCamId to it.imei_no })
        val prefs = SharedPrefsHelper.getInstance(app)
        // Both credentials are kept under these keys. The refused-login test checks that EMAIL
        // stays absent.
        assertEquals(StandIns.EMAIL to StandIns.PASSWORD, prefs.get<String>("EMAIL") to prefs.get<String>("PASSWORD"))
        // The analytics distinct id is set to the email that logged in.
        assertEquals(StandIns.EMAIL, login.loginViewModel.mixpanelEvents.distinctId)
        assertNotNull(TokenManager.token)
    }

    @Test
    fun aRefusedLoginShowsTheServersMessageAndRemembersNothing() {
        app = startApp()
        launchFromSplash()
        followStartedActivity<LoginActivity>()
        // Clicks the screen's single toggleable node before logging in. The click fails if more
        // than one node matches.
        rule.onNode(isToggleable()).performClick()
        // The backend refuses this password, so the refused-login toast must appear.
        logIn(password = "wrong")
        waitForToast(R.string.please_enter_a_valid_email_id_and_password)
        // A refused login starts no activity and stores no email.
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertFalse(SharedPrefsHelper.getInstance(app).has("EMAIL"))
    }

    @Test
    fun withoutTheBackEndTheLoginSaysToCheckTheNetwork() {
        app = startApp()
        // Set after startApp but before launch, so the login request cannot reach
        // StandIns.backend. The finally block restores StandIns.backend.url() for the tests that
        // run later in this JVM.
        System.setProperty("adas.backend.url", "http://127.0.0.1:9/")
        try {
            launchFromSplash()
            followStartedActivity<LoginActivity>()
            logIn()
            waitForToast(R.string.relaunch_app_or_check_network)
            assertNull(shadowOf(app).peekNextStartedActivity())
        } finally {
            System.setProperty("adas.backend.url", StandIns.backend.url())
        }
    }

    @Test
    fun afterALoginTheNextStartSkipsTheLoginScreen() {
        app = startApp()
        launchFromSplash()
        followStartedActivity<LoginActivity>()
        logIn()
        waitForStart(ConnectToCameraActivity::class.java)
        // Empties the recorded starts, so the second launch's intents are the only ones seen.
        shadowOf(app).clearNextStartedActivities()

        // Preferences from the first login are kept. The second launch still opens LoginActivity,
        // which forwards to MainActivity and finishes itself.
        launchFromSplash()
        val login = followStartedActivity<LoginActivity>().activity
        waitForStart(MainActivity::class.java)
        assertTrue(login.isFinishing)
    }
}
