/*
 * Runs on Robolectric with a plain Application. It checks that string, format and drawable
 * resources resolve, then reads the ValsaNorADASRC value from the remote config instance that
 * FirebaseModule provides. The value is parsed as JSON, and the test asserts that Android
 * localization is disabled.
 */
package com.valsanor.adasdashcam

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.valsanor.adasdashcam.utils.FirebaseModule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun appResourcesAndRemoteConfigDefaultsReachTheApp() {
        assertEquals("ADAS Dashcam", context.getString(R.string.app_name))
        // free_total takes two format arguments; "1 GB" and "8 GB" fill them in order.
        assertEquals("Free: 1 GB / Total: 8 GB", context.getString(R.string.free_total, "1 GB", "8 GB"))
        assertNotNull(ContextCompat.getDrawable(context, R.drawable.logo_adas))

        // If the value is not a JSON object, the JSONObject constructor throws and the test fails.
        val json = JSONObject(FirebaseModule.provideFirebaseRemoteConfig().getString("ValsaNorADASRC"))
        val android = json.getJSONObject("remoteConfigSettings").getJSONObject("android")
        assertFalse(android.getBoolean("shouldEnableLocalization"))
    }
}
