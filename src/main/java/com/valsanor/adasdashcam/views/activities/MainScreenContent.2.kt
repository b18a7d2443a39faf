package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Composable content for the main screen with settings items.
 * Displays language and theme selection options based on localization settings.
 */
class MainScreenContent(
    private val activity: AppSettingsActivity,
    private val selectedLanguageLabel: String,
    private val selectedThemeLabel: String,
    private val coroutineScope: CoroutineScope,
    private val selectedSetting: MutableState<String>,
    private val onItemSelected: MutableState<String?>,
    private val bottomSheetState: ModalBottomSheetState
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding)
                .padding(16.dp)
                .fillMaxSize()
        ) {
            // Both rows sit in one lazy item, so they are always composed and laid out together.
            item {
                // A missing key reads as null and falls back to false, which hides the language
                // row.
                val shouldEnableLocalization = SharedPrefsHelper.getInstance(activity)
                    .get("SHOULD_ENABLE_LOCALIZATION") as Boolean? ?: false
                
                if (shouldEnableLocalization) {
                    // Record which setting the sheet is for and clear any earlier pick before
                    // opening it.
                    activity.SettingsItem(
                        title = stringResource(R.string.select_language),
                        subtitle = selectedLanguageLabel,
                        onClick = {
                            selectedSetting.value = "Language"
                            onItemSelected.value = null
                            coroutineScope.launch {
                                // show() suspends while the sheet animates, so it runs in the
                                // supplied scope rather than directly in the click callback.
                                bottomSheetState.show()
                            }
                        }
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                
                // The theme row does not depend on the localization flag and is always shown.
                activity.SettingsItem(
                    title = stringResource(R.string.select_theme),
                    subtitle = selectedThemeLabel,
                    onClick = {
                        selectedSetting.value = "Theme"
                        onItemSelected.value = null
                        coroutineScope.launch {
                            bottomSheetState.show()
                        }
                    }
                )
                Divider(
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
