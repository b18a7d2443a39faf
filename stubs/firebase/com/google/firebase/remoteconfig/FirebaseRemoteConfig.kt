/*
 * Stand-in for Firebase Remote Config's client (firebase-config is not served here, and its servers can't
 * be reached). Only the members the app calls. Defaults come from the app's XML (R.xml.remote_config_defaults);
 * fetchAndActivate() reads values in the same <defaultsMap> form from the file named by the system property
 * "adas.remoteconfig.file", and fails as an offline fetch would when none is given.
 */
package com.google.firebase.remoteconfig

import android.content.Context
import android.util.Xml
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.io.IOException

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()

    companion object {
        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        // The real client reaches the app through its default FirebaseApp; here the running application.
        val context = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        defaults.putAll(readEntries(context.resources.getXml(resourceId)))
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val path = System.getProperty("adas.remoteconfig.file")
            ?: return Tasks.forException(IOException("Remote Config fetch failed: no network"))
        return try {
            val parser = Xml.newPullParser()
            File(path).reader().use { reader ->
                parser.setInput(reader)
                activated.putAll(readEntries(parser))
            }
            Tasks.forResult(true)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    private fun readEntries(parser: XmlPullParser): Map<String, String> {
        val entries = HashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { entries[it] = parser.text }
                }
            }
        }
        return entries
    }
}
