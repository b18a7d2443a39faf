/*
 * Exercises the hub's More tab in ConnectToCameraActivity and each screen it opens, under
 * Robolectric. Before the class runs, remoteConfig writes a Remote Config defaults file, with
 * localization on and one FAQ in English and Spanish, and points adas.remoteconfig.file at it.
 * Each test opens the hub through tapOnMoreTab and reads the intent the hub started. It then
 * launches that intent itself with ActivityScenario, because Robolectric only records starts.
 * Labels are looked up through Resources built for the activity's current locale, so taps still
 * work after the language changes. After each test, forget restores Remote Config and deletes the
 * preference keys these tests and the config write.
 */
package com.valsanor.adasdashcam.views

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.views.activities.AboutActivity
import com.valsanor.adasdashcam.views.activities.AppSettingsActivity
import com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity
import com.valsanor.adasdashcam.views.activities.FAQActivity
import com.valsanor.adasdashcam.views.activities.FeedBackActivity
import com.valsanor.adasdashcam.views.activities.LoginActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.nio.file.Path
import java.util.Locale

/** The hub's More tab and what it opens: app settings, about and contact support, FAQ, feedback, log out. */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    /**
     * Class-level setup and cleanup around the adas.remoteconfig.file system property.
     */
    companion object {
        /** Remote Config as the app fetches it at start: localization on, one question in two languages. */
        @BeforeClass
        @JvmStatic
        fun remoteConfig() {
            // Each FAQ text is keyed by language code. The FAQ test expects the "es" entries once
            // LANGUAGE is "es".
            val faq = """{"question":{"en":"How do I connect?","es":"Como me conecto?"},"answer":{"en":"Join the camera Wi-Fi.","es":"Use el Wi-Fi de la camara."}}"""
            // The whole JSON document is placed as one value in the XML defaults map, under the
            // ValsaNorADASRC key.
            val config = """{"remoteConfigSettings":{"android":{"accidentProcedurePDFUrl":"","disableCameraSSIDVerificationForAppVersion":"","faqs":[$faq],"shouldEnableLocalization":true}}}"""
            // The file has a fixed name in the JVM temp directory, so every run overwrites the
            // same file.
            val file = Path.of(System.getProperty("java.io.tmpdir"), "more-tab-remote-config.xml")
            Files.writeString(file, "<defaultsMap><entry><key>ValsaNorADASRC</key><value>$config</value></entry></defaultsMap>")
            System.setProperty("adas.remoteconfig.file", file.toString())
        }

        @AfterClass
        @JvmStatic
        fun offline() {
            // Cleared after the class, so test classes that run later do not read this file.
            System.clearProperty("adas.remoteconfig.file")
        }
    }

    /** What these tests and the config write, so the tests that follow start as before. */
    @After
    fun forget() = SharedPrefsHelper.getInstance(app).run {
        // Remote Config's stand-in keeps what it last fetched: the app's own defaults go back in.
        System.setProperty("adas.remoteconfig.file", "src/main/res/xml/remote_config_defaults.xml")
        // Fetching with the app's own defaults file resets the values this class's config left in
        // place.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // Points the property back at this class's file, ready for the next test's fetch.
        remoteConfig()
        // These keys are written by the settings screen and by the config fetch. Deleting them
        // lets the next test start without them.
        listOf(SharedPrefsHelper.LANGUAGE, SharedPrefsHelper.THEME_MODE, SharedPrefsHelper.SHOULD_ENABLE_LOCALIZATION,
            SharedPrefsHelper.FAQS_JSON, SharedPrefsHelper.INCIDENT_PROCEDURE_PDF_URL, SharedPrefsHelper.SHOULD_CHECK_LOOP_DURATION,
            SharedPrefsHelper.LOOP_DURATION_VALUE, SharedPrefsHelper.DISABLE_CAMERA_SSID_VERIFICATION_FOR_APP_VERSION).forEach(this::delete)
    }

    /**
     * Runs before the rule is created, since Kotlin initialises members in declaration order.
     */
    init {
        StandIns.runComposesLostDispatch()
    }

    /**
     * An empty rule: the hub and every screen it opens are launched by ActivityScenario, and the
     * rule finds whichever Compose content is showing.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Builds Resources for one language tag from a copy of the app's configuration, so strings can
     * be read in that language without changing the app's own locale. For example,
     * inLanguage("es").getString(R.string.settings) gives the Spanish tab label.
     */
    private fun inLanguage(language: String): Resources =
        app.createConfigurationContext(Configuration(app.resources.configuration).apply { setLocale(Locale.forLanguageTag(language)) }).resources

    private val en get() = inLanguage("en")

    /**
     * onActivity runs its block before returning, so the captured variable is already set when it
     * is returned.
     */
    private fun language(scenario: ActivityScenario<out Activity>): String {
        var language = ""
        // Only the first locale's language code is read, for example "es".
        scenario.onActivity { language = it.resources.configuration.locales[0].language }
        return language
    }

    /** The hub on its More tab, with one row tapped. */
    private fun tapOnMoreTab(row: String): ActivityScenario<ConnectToCameraActivity> =
        ActivityScenario.launch(ConnectToCameraActivity::class.java).also {
            // The More tab is found by its label in the hub's current language, so this also works
            // after LANGUAGE is stored as "es".
            rule.onNodeWithText(inLanguage(language(it)).getString(R.string.settings)).performClick()
            // Rows lower in the list must be scrolled into view before they can be clicked.
            rule.onNodeWithText(row).performScrollTo().performClick()
        }

    @Test
    fun appSettingsStoresLanguageAndThemeAndTheHubComesBackInThem() {
        val hub = tapOnMoreTab(en.getString(R.string.app_settings))
        var request: Intent? = null
        // App settings is started for a result. The request intent is kept so the result can be
        // handed back to the hub later.
        hub.onActivity { request = shadowOf(it).nextStartedActivityForResult.intent }
        assertEquals(AppSettingsActivity::class.java.name, request!!.component?.className)

        // Launched for a result, so the test can read what the settings screen returns when it
        // closes.
        val settings = ActivityScenario.launchActivityForResult<AppSettingsActivity>(request)
        rule.onNodeWithText(en.getString(R.string.select_language)).performClick()
        rule.onNodeWithText(en.getString(R.string.spanish)).performClick()
        // The settings activity must report "es" as its locale before its Spanish labels are used.
        rule.waitUntil(10_000) { language(settings) == "es" }
        val es = inLanguage("es")
        rule.onNodeWithText(es.getString(R.string.spanish)).assertIsDisplayed()

        // Cancel, in the chosen language, only closes the sheet.
        rule.onNodeWithText(es.getString(R.string.select_theme)).performClick()
        rule.onNodeWithText(es.getString(R.string.cancel)).performClick()
        rule.waitForIdle()
        // Cancel only closes the sheet: THEME_MODE stays unset.
        assertFalse(SharedPrefsHelper.getInstance(app).has(SharedPrefsHelper.THEME_MODE))
        rule.onNodeWithText(es.getString(R.string.select_theme)).performClick()
        rule.onNodeWithText("Dark").performClick()
        // Choosing Dark stores "dark" under THEME_MODE. The screen's colours are checked only
        // after this wait and an idle.
        rule.waitUntil(10_000) { SharedPrefsHelper.getInstance(app).get(SharedPrefsHelper.THEME_MODE, "") == "dark" }
        rule.waitForIdle()
        rule.onNodeWithText("Dark").assertIsDisplayed()
        // getColors must already return the new theme's background by the time the screen is idle.
        assertEquals(Color(0xFF1E1E1E), getColors().background)

        // Back must close settings with RESULT_OK.
        settings.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        val result = settings.result
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The hub gets the result through its shadow, as Android would deliver it, and must then
        // show itself in Spanish.
        hub.onActivity { shadowOf(it).receiveResult(request, result.resultCode, result.resultData) }
        rule.waitUntil(10_000) { language(hub) == "es" }
        rule.onNodeWithText(es.getString(R.string.settings)).assertIsDisplayed()
    }

    @Test
    fun aboutShowsTheVersionAndContactSupportOpensMailAndTheDialler() {
        // The contact support row opens AboutActivity.
        val hub = tapOnMoreTab(en.getString(R.string.contact_support_team))
        val contact = hub.started()
        assertEquals(AboutActivity::class.java.name, contact.component?.className)
        // use closes each scenario, so the second launch of the same intent starts fresh.
        ActivityScenario.launch<AboutActivity>(contact).use { about ->
            rule.onNodeWithText(en.getString(R.string.support_email_address)).performClick()
            val mail = about.started()
            // The mail row starts ACTION_SENDTO with a mailto URI. The phone row, below, starts
            // ACTION_DIAL with a tel URI.
            assertEquals(Intent.ACTION_SENDTO to "mailto:helpdesk@vendor-one.example", mail.action to mail.dataString)
            rule.onNodeWithText(en.getString(R.string.support_phone_no)).performClick()
            val dial = about.started()
            assertEquals(Intent.ACTION_DIAL to "tel:+15555550100", dial.action to dial.dataString)
        }
        // On a device with no mail or dialler app, both rows leave About open.
        shadowOf(app).checkActivities(true)
        // With checkActivities(true), Robolectric throws for starts that no activity resolves.
        // Both taps must survive this and leave About RESUMED.
        ActivityScenario.launch<AboutActivity>(contact).use { about ->
            rule.onNodeWithText(en.getString(R.string.support_email_address)).performClick()
            rule.onNodeWithText(en.getString(R.string.support_phone_no)).performClick()
            assertEquals(Lifecycle.State.RESUMED, about.state)
        }

        // About is further down the list, so it is scrolled into view on the hub, which is showing
        // again.
        rule.onNodeWithText(en.getString(R.string.about)).performScrollTo().performClick()
        ActivityScenario.launch<AboutActivity>(hub.started()).use {
            rule.onNodeWithText(en.getString(R.string.version)).assertIsDisplayed()
            rule.onNodeWithText("1.0.20").assertIsDisplayed()
        }
    }

    @Test
    fun faqShowsTheQuestionsFromRemoteConfigInTheChosenLanguage() {
        // LANGUAGE is stored as "es" before the hub launches, so the row is found by its Spanish
        // label.
        SharedPrefsHelper.getInstance(app).save(SharedPrefsHelper.LANGUAGE, "es")
        val hub = tapOnMoreTab(inLanguage("es").getString(R.string.faq))
        val faq = hub.started()
        assertEquals(FAQActivity::class.java.name, faq.component?.className)
        ActivityScenario.launch<FAQActivity>(faq).use {
            // The Spanish question and answer from this class's config file are shown, rather than
            // the English ones.
            rule.onNodeWithText("Como me conecto?").assertIsDisplayed()
            rule.onNodeWithText("Use el Wi-Fi de la camara.").assertIsDisplayed()
        }
    }

    @Test
    fun feedbackIsMailedToSupportWithTheContactDetails() {
        val feedback = tapOnMoreTab(en.getString(R.string.send_feedback)).started()
        assertEquals(FeedBackActivity::class.java.name, feedback.component?.className)
        ActivityScenario.launch<FeedBackActivity>(feedback).use { screen ->
            rule.onNode(hasSetTextAction() and hasText("Comment")).performTextInput("The camera restarts")
            rule.onNode(hasSetTextAction() and hasText("ex: user@mail.example")).performTextInput("driver@example.com")
            rule.onNode(hasSetTextAction() and hasText("ex: 5550100123")).performTextInput("5550100999")
            rule.onNodeWithText("SUBMIT").performScrollTo().performClick()
            // Submit starts a mail to support. Its EXTRA_TEXT body must contain all three entered
            // values, and the body is printed as the failure message if one is missing.
            val mail = screen.started()
            assertEquals(Intent.ACTION_SENDTO to "mailto:helpdesk@vendor-one.example", mail.action to mail.dataString)
            val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
            listOf("The camera restarts", "driver@example.com", "5550100999").forEach { assertTrue(body, it in body) }
        }
    }

    @Test
    fun logOutForgetsTheLoginAndOpensTheLoginScreenOnAClearedStack() {
        // A logged-in state with a stored token is set up first, so the test can see logout clear
        // both.
        SharedPrefsHelper.getInstance(app).save(SharedPrefsHelper.DEVICE_FLAG, true)
        SharedPrefsHelper.getInstance(app).save(SharedPrefsHelper.ACCESS_TOKEN, "token")
        val login = tapOnMoreTab(en.getString(R.string.logout)).started()
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The flags must equal exactly NEW_TASK or CLEAR_TASK, so login opens as the only activity
        // on a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertFalse(SharedPrefsHelper.isLoggedIn(app))
        assertFalse(SharedPrefsHelper.getInstance(app).has(SharedPrefsHelper.ACCESS_TOKEN))
    }
}
