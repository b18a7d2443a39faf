/*
 * Keeps the selected language code, seeded from stored preferences, and on each selection saves it
 * and publishes it through a read-only state flow.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class LanguageSelectionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sharedPrefsHelper: SharedPrefsHelper
) : ViewModel() {

    /**
     * Read once at construction, through the companion call rather than the injected helper.
     */
    private val _selectedLanguage = MutableStateFlow(SharedPrefsHelper.getPreferredLanguage(context))
    val selectedLanguage: StateFlow<String> = _selectedLanguage.asStateFlow()

    fun onLanguageSelected(code: String) {
        sharedPrefsHelper.save("LANGUAGE", code)
        // Set only after the save call, so collectors see a code already handed to storage.
        _selectedLanguage.value = code
    }
}
