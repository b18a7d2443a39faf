/*
 * Wraps one private SharedPreferences file holding app settings, session IDs, tokens and the
 * camera chosen for live view. The file is opened once in the companion from the application
 * instance. Every SharedPrefsHelper therefore reads and writes that same store, whatever context
 * it was given. Companion helpers reach it through getInstance, a synchronized lazy singleton, and
 * then call the typed save and get operators. Lists go through ObjectSerializer and arbitrary
 * objects through Gson JSON.
 */
package com.valsanor.adasdashcam.preferences

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.di.AdasApp
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharedPrefsHelper @Inject constructor(@ApplicationContext context: Context) {
    private val TAG:String = "SharedPrefsHelper"

    companion object {
        /**
         * Created by the first getInstance call and then reused.
         */
        private var instance: SharedPrefsHelper? = null
        private const val SHARED_PREFS_NAME = "SharedPrefsHelper"

        const val ACCESS_TOKEN = "ACCESS_TOKEN"



        const val FIRST_RUN = "FIRST_RUN"
        const val REMEMBER_ME = "REMEMBER_ME"
        const val LANGUAGE = "LANGUAGE"
        const val EMAIL = "EMAIL"
        const val FAQS_JSON = "FAQS JSON"

        const val USER_ID = "USER_ID"
        const val BRANCH_ID = "BRANCH_ID"
        const val COMPANY_ID = "COMPANY_ID"
        const val MASTER_ID = "MASTER_ID"


        // Camera / DashCam
        const val F_TOKEN = "F_TOKEN"
        const val PASSWORD = "PASSWORD"
        const val FRONT_CAMERA = "FRONT_CAMERA"
        const val REAR_CAMERA = "REAR_CAMERA"
        const val DEVICE_FLAG = "DEVICE_FLAG"
        const val CAMERA_MAIN_IP_ADDRESS = "CAMERA_MAIN_IP_ADDRESS"
        const val CAMERA_MAIN_PORT = "CAMERA_MAIN_PORT"
        const val CAMERA_MAIN_PROTOCOL = "CAMERA_MAIN_PROTOCOL"
        const val CAMERA_SERIAL_NUMBER = "CAMERA_SERIAL_NUMBER"
        const val FIRMWARE_VERSION = "FIRMWARE_VERSION"
        const val WIFI_SSID = "WIFI_SSID"
        const val SD_CARD_INFO = "SD_CARD_INFO"
        const val PHOTO_RESOLUTION = "PHOTO_RESOLUTION"
        const val VIDEO_RESOLUTION = "VIDEO_RESOLUTION"
        const val LOOP_RECORDING_DURATION = "LOOP_RECORDING_DURATION"
        const val SPEAKER_VOLUME = "SPEAKER_VOLUME"
        const val DATE_FORMAT = "DATE_FORMAT"
        const val LOOP_DURATION_VALUE = "LOOP_DURATION_VALUE"
        const val SHOULD_CHECK_LOOP_DURATION = "SHOULD_CHECK_LOOP_DURATION"
        const val LAST_LOOP_DURATION_API_CALL = "LAST_LOOP_DURATION_API_CALL"
        const val ONBOARDING_SCREEN = "ONBOARDING_SCREEN"
        const val SHOULD_ENABLE_LOCALIZATION = "SHOULD_ENABLE_LOCALIZATION"


        const val BATTERY_DIALOG_SHOWN = "BATTERY_DIALOG_SHOWN"
        const val DISABLE_CAMERA_SSID_VERIFICATION_FOR_APP_VERSION = "DISABLE_CAMERA_SSID_VERIFICATION_FOR_APP_VERSION"
        const val SHOWN_LANGUAGE_SCREEN = "SHOWN_LANGUAGE_SCREEN"
        const val THEME_MODE = "THEME_MODE"
        const val INCIDENT_PROCEDURE_PDF_URL = "accident_procedure_pdf_url"

        // Live view: the camera chosen in MainActivity's camera sheet
        const val SELECTED_CAMERA_ID = "SELECTED_CAMERA_ID"
        const val SELECTED_VIDEO_URL = "SELECTED_VIDEO_URL"
        const val SELECTED_CAMERA_NAME = "SELECTED_CAMERA_NAME"

        /**
         * Initialized when the companion is first touched. AdasApp.getInstance() must already be
         * non-null then, or the companion fails to initialize.
         */
        val sharedPreferences: SharedPreferences? =
            AdasApp.getInstance()!!.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)


        fun isLoggedIn(context: Context?): Boolean {
            // True only when DEVICE_FLAG exists and holds true. A null context throws at
            // context!!.
            return getInstance(context!!).has(DEVICE_FLAG) && getInstance(context).get(DEVICE_FLAG, false)

        }

        fun getPreferredLanguage(context: Context): String {
            // Falls back to "en" when no language has been saved.
            return getInstance(context).get(LANGUAGE, "en")
        }

        fun getShownLanguageScreen(context: Context): Boolean {
            return getInstance(context).get(SHOWN_LANGUAGE_SCREEN, false)
        }

        /**
         * -1 while no camera has been chosen.
         */
        fun getId(context: Context): Int {
            return getInstance(context).get(SELECTED_CAMERA_ID, -1)
        }

        fun setId(context: Context, id: Int) {
            getInstance(context).save(SELECTED_CAMERA_ID, id)
        }

        /**
         * Null while no camera has been chosen.
         */
        fun getSelectedVideoUrl(context: Context): String? {
            return getInstance(context).get<String>(SELECTED_VIDEO_URL)
        }

        fun setSelectedVideoUrl(context: Context, url: String) {
            getInstance(context).save(SELECTED_VIDEO_URL, url)
        }

        /**
         * The front camera's label while no camera has been chosen, as the live view starts on it.
         */
        fun getCameraName(context: Context): String {
            return getInstance(context).get(SELECTED_CAMERA_NAME, context.getString(R.string.front_camera))
        }

        fun setCameraName(context: Context, name: String) {
            getInstance(context).save(SELECTED_CAMERA_NAME, name)
        }

        @Synchronized
        fun getInstance(context: Context): SharedPrefsHelper {
            // The null check runs under the companion lock, so concurrent first calls create one
            // instance. Contexts passed on later calls are ignored.
            if (instance == null) {
                instance = SharedPrefsHelper(context)
            }
            return instance!!
        }

    }

    fun delete(key: String?) {
        // Commits only when the key exists, unlike remove, which always commits.
        if (sharedPreferences!!.contains(key)) getEditor().remove(key).commit()
    }

    /**
     * Picks the typed put by the value's runtime class. A value matching no branch, such as a
     * Double, writes nothing but still commits.
     */
    fun save(key: String?, value: Any) {
        Log.d(TAG,"SharedPrefsHelper save key :$key")

        val editor = getEditor()
        when (value) {
            is Boolean -> {
                editor.putBoolean(key, value)
            }

            is Int -> {
                editor.putInt(key, value)
            }

            is Float -> {
                editor.putFloat(key, value)
            }

            is Long -> {
                editor.putLong(key, value)
            }

            is String -> {
                editor.putString(key, value)
            }
            is List<*> -> {
                // The List cast is unchecked, so a list of non-strings is not rejected here and is
                // serialized as it is.
                try {
                    // Lists are written by ObjectSerializer through its own editor, copied into
                    // the ArrayList it takes. A failure is only printed.
                    ObjectSerializer.serialize(ArrayList(value as List<String>),key)

                } catch (e: Exception) {
                    print(e.message)
                }
            }

            is Enum<*> -> {
                // Enums are stored as their toString, so a ServerErrorState saves its code, such
                // as "0", rather than its name.
                editor.putString(key, value.toString())
            }
        }
        // Synchronous commit. For a List value nothing was put on this editor, so this commit has
        // no changes to write.
        editor.commit()
    }

    operator fun <T> get(key: String?): T? {
        // Reads from the all map, so no type conversion happens and a missing key gives null.
        // Because the cast is unchecked, a stored value of another type surfaces as
        // ClassCastException only where the caller uses it.
        return sharedPreferences!!.all[key] as T?
    }

    operator fun <T> get(key: String?, defValue: T): T {
        // A missing key yields defValue. For example, get(SELECTED_CAMERA_ID, -1) returns -1 until
        // setId has stored an id.
        return sharedPreferences!!.all[key]?.let { it as T } ?: defValue
    }

    fun remove(key: String?) {
        getEditor().remove(key).commit()
    }

    fun saveObject(key: String?, data: Any?) {
        // Throws IllegalArgumentException for null data or for a null or empty key. Unlike save,
        // the write is applied asynchronously.
        require(data != null) { "object is null" }
        require(!(key == null || key == "")) { "key is empty or null" }

        getEditor().putString(key, Gson().toJson(data)).apply()
    }

    fun <T> getObject(key: String, clazz: Class<T>): T? {
        val gson = Gson()
        // Returns null when the key is absent. JSON that Gson cannot map onto clazz is rethrown as
        // IllegalArgumentException.
        val json = sharedPreferences!!.getString(key, null)
        var currentValue: T? = null
        if (json != null) {
            try {
                currentValue = gson.fromJson(json, clazz)
            } catch (exception: Exception) {
                throw IllegalArgumentException("Object storage with key " + key + " is instance of other class")
            }
        }
        return currentValue
    }

    fun has(key: String?): Boolean {
        // Unlike the other members, this tolerates a null store and answers false.
        return sharedPreferences?.contains(key) ?: false
    }

    /**
     * Each call opens a fresh editor, so edits from separate calls are committed separately.
     */
    private fun getEditor(): SharedPreferences.Editor = sharedPreferences!!.edit()

    fun removeCredentials(){
        // Drops only the session identifiers and the access token. Email, password, remember-me
        // and camera settings stay stored.
        delete(USER_ID)
        delete(BRANCH_ID)
        delete(COMPANY_ID)
        delete(MASTER_ID)
        delete(ACCESS_TOKEN)
    }


}
