/*
 * Pulls Firebase Remote Config and copies selected values from one JSON-valued parameter into
 * SharedPrefsHelper under fixed keys. Callers start it with fetchAndActivate. The completion
 * listener runs parseConfig only when the task succeeds, and a failure is only logged. parseConfig
 * walks remoteConfigSettings and its android child, saving values as it goes, so a parse error
 * partway through leaves earlier keys updated and later ones untouched.
 */
package com.valsanor.adasdashcam.utils

import android.util.Log
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject

@Singleton
class RemoteConfigManager @Inject constructor(
    private val remoteConfig: FirebaseRemoteConfig,
    private val sharedPreferenceHelper: SharedPrefsHelper
) {

    private val TAG = "####RemoteConfigManager"

    /**
     * Returns at once and the preference writes happen later on the task's listener, so code
     * reading them right after this call still sees whatever was stored before.
     */
    fun fetchAndActivate() {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "Remote Config fetched successfully")
                    parseConfig()
                } else {
                    Log.e(TAG, "Failed to fetch Remote Config")
                }
            }
    }

    private fun parseConfig() {
        try {
            val jsonString = remoteConfig.getString("ValsaNorADASRC")

            val rootObject = JSONObject(jsonString)
            // Both getJSONObject calls throw if their key is missing, which jumps to the catch
            // before anything is saved.
            val settings = rootObject.getJSONObject("remoteConfigSettings")
            val androidObject = settings.getJSONObject("android")

            val accidentProcedurePDFUrl = androidObject.optString("accidentProcedurePDFUrl", "")

            // Unlike the URL's optString, getString makes this key mandatory: without it the
            // method throws and neither of the next two saves runs.
            val disableCameraSSIDVerification =
                androidObject.getString("disableCameraSSIDVerificationForAppVersion")

            sharedPreferenceHelper.save("DISABLE_CAMERA_SSID_VERIFICATION_FOR_APP_VERSION", disableCameraSSIDVerification)
            sharedPreferenceHelper.save("accident_procedure_pdf_url", accidentProcedurePDFUrl)

            // getJSONArray throws when faqs is absent, but the two saves above have already been
            // made by then.
            val faqsArray = androidObject.getJSONArray("faqs")
            // Stored as the array's JSON text, so readers of this key must parse it again.
            val faqsJson = faqsArray.toString()
            sharedPreferenceHelper.save("FAQS JSON", faqsJson)

            val shouldEnableLocalization =
                androidObject.optBoolean("shouldEnableLocalization", false)

            val shouldCheckLoopDuration = androidObject.optBoolean("shouldCheckLoopDuration", false)
            // Read from remoteConfigSettings itself rather than the android object, and it falls
            // back to 1MIN.
            val loopDurationValue = settings.optString("loopDurationValue", "1MIN")

            sharedPreferenceHelper.save("SHOULD_ENABLE_LOCALIZATION", shouldEnableLocalization)
            sharedPreferenceHelper.save("SHOULD_CHECK_LOOP_DURATION", shouldCheckLoopDuration)
            sharedPreferenceHelper.save("LOOP_DURATION_VALUE", loopDurationValue)

            Log.d(
                TAG, "disableCameraSSIDVerificationForAppVersion: $disableCameraSSIDVerification"
            )
            Log.d(TAG, "FAQs: $faqsArray")
            Log.d(TAG, "shouldEnableLocalization: $shouldEnableLocalization")
            Log.d(TAG, "shouldCheckLoopDuration: $shouldCheckLoopDuration")
            Log.d(TAG, "loopDurationValue: $loopDurationValue")
            Log.d(TAG, "disableCameraSSIDVerificationForAppVersion: $disableCameraSSIDVerification")
            Log.d(TAG, "accidentProcedurePDFUrl: $accidentProcedurePDFUrl")
            Log.d(TAG, "parseConfig: $faqsArray")
            Log.d("####RemoteConfigManager", "Remote Config parsed successfully")
        } catch (e: JSONException) {
            Log.e("####RemoteConfigManager", "JSON Parsing Error: ${e.message}")
        }
    }
}
