/*
 * Renders the settings rows and the option sheet, which share selectedSetting, selectedItem and
 * bottomSheetState. Tapping a row stores a setting name, clears the current choice and opens the
 * sheet. The sheet reads that name back to pick its option list and to route a chosen value to the
 * view model. Choosing a theme or a language closes the sheet, saves the value and recreates the
 * activity. A date format is saved while the sheet stays open.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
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
import com.valsanor.adasdashcam.views.dataModel.LanguageOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Composable content for the main screen with settings items.
 * Displays language and theme selection options based on localization settings.
 * invoke(innerPadding) draws the rows (it needs only the labels); ColumnScope.invoke() draws the
 * bottom sheet of options for the selected setting (it needs the option lists).
 */
class MainScreenContent(
    private val selectedSetting: MutableState<String?>,
    private val dateFormatOptions: List<String> = emptyList(),
    private val languageOptions: List<LanguageOption> = emptyList(),
    private val themeOptions: List<String> = emptyList(),
    private val activity: AppSettingsActivity,
    private val selectedItem: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val context: Context = activity,
    private val selectedLanguageLabel: String = "",
    private val selectedThemeLabel: String = ""
) {

    /**
     * The option list is recomputed on each recomposition. An unknown setting name yields an empty
     * list, and a null name draws no sheet at all.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Bottom Sheet Content Based on Selected Setting
        val options = when (selectedSetting.value) {
            "Date Format" -> dateFormatOptions
            "Language" -> languageOptions
            "Theme" -> themeOptions
            else -> emptyList()
        }

        selectedSetting.value?.let {
            activity.BottomSheetContent(
                items = options,
                selectedItem = selectedItem.value,
                onItemSelected = { selected ->
                    if (selected.equals("cancel", ignoreCase = true) || selected == context.getString(R.string.cancel)) {
                        // Cancel is matched either by the literal word in any letter case or by
                        // the localized cancel string. It only hides the sheet and leaves
                        // selectedItem and all saved settings untouched.
                        coroutineScope.launch {
                            bottomSheetState.hide() // Hide the bottom sheet
                        }
                    } else {
                        // This is set before routing, so selectedItem holds the choice for every
                        // setting, including Date Format, where the sheet stays open.
                        selectedItem.value = selected // Update the selected item
                        when (selectedSetting.value) {
                            "Date Format" -> {
                                // There is no hide or recreate here: the date format is saved and
                                // the sheet remains open.
                                activity.appSettingsViewModel.changeAppDateFormat(selected)

                            }
                            "Theme" -> {
                                // hide() suspends until the sheet has closed, so the theme is
                                // saved and the activity recreated only afterwards. recreate() is
                                // skipped when context is not a ComponentActivity.
                                coroutineScope.launch {
                                    bottomSheetState.hide() // Hide the bottom sheet
                                    activity.appSettingsViewModel.onThemeSelected(selected)
                                    if (context is ComponentActivity) {
                                        context.recreate()
                                    }
                                }

                            }

                            "Language" -> {
                                // This follows the same order as Theme: close the sheet, save the
                                // language, then recreate.
                                coroutineScope.launch {
                                    bottomSheetState.hide() // Hide the bottom sheet
                                    activity.appSettingsViewModel.onLanguageSelected(selected)
                                    if (context is ComponentActivity) {
                                        context.recreate()
                                    }
                                }
                            }
                        }
                        // This logs every non-cancel choice, e.g. "Theme set to Dark", where it is
                        // the setting name captured by let.
                        println("$it set to $selected")
                    }
                })
        }
    }

    /**
     * Draws one lazy item holding all rows. The setting names it writes must match the strings
     * tested in ColumnScope.invoke() exactly, or the sheet gets an empty list.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding)
                .padding(16.dp)
                .fillMaxSize()
        ) {
            item {
                // The flag is read on each composition of the item. A missing key gives false and
                // hides the Language row, and a stored value of another type makes the cast throw.
                val shouldEnableLocalization = SharedPrefsHelper.getInstance(activity)
                    .get("SHOULD_ENABLE_LOCALIZATION") as Boolean? ?: false
                
                if (shouldEnableLocalization) {
                    // Each row click sets the setting name and resets selectedItem to null before
                    // opening the sheet.
                    activity.SettingsItem(
                        title = stringResource(R.string.select_language),
                        subtitle = selectedLanguageLabel,
                        onClick = {
                            selectedSetting.value = "Language"
                            selectedItem.value = null
                            coroutineScope.launch {
                                bottomSheetState.show()
                            }
                        }
                    )
                    Divider(
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                
                // The Theme row is shown regardless of the localization flag.
                activity.SettingsItem(
                    title = stringResource(R.string.select_theme),
                    subtitle = selectedThemeLabel,
                    onClick = {
                        selectedSetting.value = "Theme"
                        selectedItem.value = null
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
