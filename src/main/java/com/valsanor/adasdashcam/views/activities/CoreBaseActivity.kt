/*
 * Hilt entry-point base activity that wraps each activity's base context in the user's preferred
 * locale, so its resources resolve in that language.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.utils.LocaleHelper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class CoreBaseActivity : Hilt_CoreBaseActivity() {
    // Applies the user's preferred language to the activity's base context
    override fun attachBaseContext(newBase: Context) {
        val preferredLanguageTag = SharedPrefsHelper.getPreferredLanguage(newBase)

        // Passing the localized context to super makes it the activity's base context for later
        // resource lookups.
        val localizedContext = LocaleHelper.setLocale(newBase, preferredLanguageTag)
        super.attachBaseContext(localizedContext)
    }
}
