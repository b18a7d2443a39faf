package com.valsanor.adasdashcam.views

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valsanor.adasdashcam.database.AppDataBase
import com.valsanor.adasdashcam.di.AdasApp
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The app as a new user starts it. Preferences live in one static SharedPreferences for the whole
 * test JVM, so they are cleared first; then Remote Config is fetched as AdasApp.onCreate does,
 * answering with these Android settings, or failing as offline when there are none.
 */
fun startApp(vararg android: Pair<String, Any>, loopDurationValue: String = "1MIN"): AdasApp {
    val app = ApplicationProvider.getApplicationContext<AdasApp>()
    forgetUser()
    if (android.isNotEmpty()) {
        val settings = JSONObject(mapOf("disableCameraSSIDVerificationForAppVersion" to "", "faqs" to JSONArray()) + android)
        val json = JSONObject().put("remoteConfigSettings", JSONObject().put("loopDurationValue", loopDurationValue).put("android", settings))
        val file = File.createTempFile("remote-config", ".xml")
        file.writeText("<defaultsMap><entry><key>ValsaNorADASRC</key><value>$json</value></entry></defaultsMap>")
        System.setProperty("adas.remoteconfig.file", file.path)
    }
    try {
        app.remoteConfigManager.fetchAndActivate()
        shadowOf(Looper.getMainLooper()).idle()
    } finally {
        // Remote Config's client is one for the test JVM: leave it answering with the app's defaults.
        System.setProperty("adas.remoteconfig.file", "src/main/res/xml/remote_config_defaults.xml")
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        System.clearProperty("adas.remoteconfig.file")
    }
    return app
}

/** Clears what a test leaves in the JVM-wide preferences, so the next test starts as a new user. */
fun forgetUser() {
    SharedPrefsHelper.sharedPreferences!!.edit().clear().commit()
}

/** Launches the activity the app last started, as Android would. */
fun <A : Activity> followStartedActivity(): ActivityScenario<A> {
    val app = ApplicationProvider.getApplicationContext<AdasApp>()
    return ActivityScenario.launch(checkNotNull(shadowOf(app).nextStartedActivity) { "no activity started" })
}

/** The app's own database file, opened beside the app's instance. */
fun <T> appDataBase(block: suspend AppDataBase.() -> T): T {
    val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AppDataBase::class.java, "adas_dashcam.db").build()
    return try {
        runBlocking { db.block() }
    } finally {
        db.close()
    }
}

/** The scenario's activity, to read what the app keeps in it. */
val <A : Activity> ActivityScenario<A>.activity: A
    get() {
        var activity: A? = null
        onActivity { activity = it }
        return activity!!
    }

/** The next activity the scenario's activity started. */
fun ActivityScenario<out Activity>.started(): Intent {
    var intent: Intent? = null
    onActivity { intent = shadowOf(it).nextStartedActivity }
    return intent!!
}

/**
 * Waits for what the app finishes off the main thread: runs the main looper, where results are
 * posted, and Compose until the condition holds.
 */
fun ComposeTestRule.waitFor(timeoutMillis: Long = 15_000, condition: () -> Boolean) =
    waitUntil(timeoutMillis) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/** The loading spinners on screen. */
fun ComposeTestRule.spinners() = onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
