/*
 * Holds the app-settings screen state (date format text, language and theme) as read-only
 * StateFlows whose first values are read from preferences when the view model is built. The
 * language and theme handlers write the choice to preferences first and only then update the flow,
 * so the screen and the stored value agree. getCurrentDateTimeInFormat formats the current local
 * time for three known patterns.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class AppSettingsViewModel @Inject constructor(
    private val sharedPrefsHelper: SharedPrefsHelper,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private val TAG: String = AppSettingsViewModel::class.java.name

    /**
     * Read once at construction with "Follow Language" as the default; a stored value that is not
     * a String makes the cast throw and the view model fails to build.
     */
    private val _dateFormatText = MutableStateFlow(
        ((sharedPrefsHelper.get("DATE_FORMAT")) ?: "Follow Language") as String
    )
    val dateFormatText = _dateFormatText.asStateFlow()

    private val _selectedLanguage = MutableStateFlow(SharedPrefsHelper.getPreferredLanguage(context))
    val selectedLanguage = _selectedLanguage.asStateFlow()


    /**
     * Read through SharedPrefsHelper.getInstance(context) rather than the injected helper, passing
     * "light" as the second argument.
     */
    private val _selectedTheme = MutableStateFlow(SharedPrefsHelper
            .getInstance(context)
            .get("THEME_MODE", "light"))
    val selectedTheme = _selectedTheme.asStateFlow()


    fun onLanguageSelected(code: String) {
        sharedPrefsHelper.save("LANGUAGE", code)
        _selectedLanguage.value = code
    }

    fun onThemeSelected(mode: String) {
        // Anything but a case-insensitive "dark" is stored as "light", e.g. "DARK" becomes "dark"
        // and "auto" becomes "light".
        val normalizedMode = if (mode.equals("dark", ignoreCase = true)) "dark" else "light"
        sharedPrefsHelper.save("THEME_MODE", normalizedMode)
        _selectedTheme.value = normalizedMode
    }

    fun getCurrentDateTimeInFormat(format: String): String {
        val now = LocalDateTime.now()

        // Only exact pattern strings match, e.g. "yyyy-MM-dd hh:mm:ss a" at 14:05:09 gives a
        // 12-hour time like "02:05:09 PM"; the default "Follow Language" comes back unchanged.
        return when (format) {
            "dd-MM-yyyy HH:mm:ss" -> now.format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"))
            "yyyy-MM-dd HH:mm:ss" -> now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            "yyyy-MM-dd hh:mm:ss a" -> now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm:ss a"))
            else -> format // Fallback to raw format string if pattern not handled
        }
    }

    fun changeAppDateFormat(selectedItem: String) {
    }


}
