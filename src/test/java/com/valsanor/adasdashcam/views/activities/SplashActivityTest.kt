package com.valsanor.adasdashcam.views.activities

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File
import java.util.Locale

/** On a phone-sized screen: the language screen's Next button lies below Robolectric's default 470dp. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SplashActivityTest {
    init {
        StandIns.runComposesLostDispatch()
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val locale = Locale.getDefault()

    /**
     * Preferences and the Remote Config client are kept for the test JVM (as on a phone across
     * launches), and a chosen language sets the JVM's locale: put them back as a fresh install has them.
     */
    @After
    fun forgetConfigPreferencesAndLocale() {
        System.setProperty("adas.remoteconfig.file", "src/main/res/xml/remote_config_defaults.xml")
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        System.clearProperty("adas.remoteconfig.file")
        SharedPrefsHelper.sharedPreferences!!.edit().clear().commit()
        Locale.setDefault(locale)
    }

    private fun <A : Activity> current(scenario: ActivityScenario<A>): A {
        lateinit var activity: A
        scenario.onActivity { activity = it }
        rule.waitForIdle()
        return activity
    }

    private fun <A : Activity> launch(activity: Class<A>): A = current(ActivityScenario.launch(activity))

    private fun nextStarted(from: Activity) = shadowOf(from).nextStartedActivity.component?.className

    @Test
    fun withoutPermissionsTheDialogAsksForThemAndOnceGrantedLoginOpens() {
        val splash = launch(SplashActivity::class.java)
        rule.onNodeWithText(splash.getString(R.string.permission_required_title)).assertExists()

        rule.onNodeWithText(splash.getString(R.string.app_settings_permission)).performClick()
        val settings = shadowOf(splash).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.valsanor.adasdashcam", settings.dataString)

        rule.onNodeWithText(splash.getString(R.string.grant_permission)).performClick()
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*permissions)
        @Suppress("DEPRECATION")
        splash.onRequestPermissionsResult(request.requestCode, permissions, IntArray(4) { PackageManager.PERMISSION_GRANTED })
        rule.waitForIdle()

        assertEquals(LoginActivity::class.java.name, nextStarted(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    fun localizationTurnedOnByRemoteConfigShowsLanguageSelectionOnce() {
        val defaults = File("src/main/res/xml/remote_config_defaults.xml").readText()
        val config = File.createTempFile("remote-config", ".xml")
        config.writeText(defaults.replace("\"shouldEnableLocalization\":false", "\"shouldEnableLocalization\":true"))
        System.setProperty("adas.remoteconfig.file", config.path)
        // AdasApp.onCreate fetches it; RemoteConfigManager saves the values when the fetch completes.
        shadowOf(app).grantPermissions(*permissions)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LanguageSelectionActivity::class.java.name, nextStarted(launch(SplashActivity::class.java)))

        // Its view model comes through Hilt's factory; a choice is stored and Next opens login.
        val languages = ActivityScenario.launch(LanguageSelectionActivity::class.java)
        rule.onNodeWithText(app.getString(R.string.spanish)).performClick()
        rule.waitForIdle()
        assertEquals("es", SharedPrefsHelper.getPreferredLanguage(app))
        val recreated = current(languages)
        rule.onNodeWithText(recreated.getString(R.string.next)).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(recreated))

        assertEquals(LoginActivity::class.java.name, nextStarted(launch(SplashActivity::class.java)))
    }
}
