package com.valsanor.adasdashcam.views.activities

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valsanor.adasdashcam.views.dataModel.LanguageOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainScreenContent(
    private val selectedSetting: MutableState<String?>,
    private val dateFormatOptions: List<String>,
    private val languageOptions: List<LanguageOption>,
    private val themeOptions: List<String>,
    private val activity: AppSettingsActivity,
    private val onItemSelected: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val context: Context
) {

    @Composable
    operator fun ColumnScope.invoke() {
        // Bottom Sheet Content Based on Selected Setting
        val options = when (selectedSetting.value) {
            "Date Format" -> dateFormatOptions
            "Language" -> languageOptions
            "Theme" -> themeOptions
            else -> emptyList()
        }

        // Nothing renders while no setting is selected. An unknown setting gets an empty option
        // list.
        selectedSetting.value?.let {
            activity.BottomSheetContent(
                options = options,
                selectedItem = onItemSelected.value,
                onItemSelected = { selected ->
                    if (selected.equals("cancel", ignoreCase = true)) {
                        // Cancel only hides the sheet. The selected item is left unchanged.
                        coroutineScope.launch {
                            bottomSheetState.hide() // Hide the bottom sheet
                        }
                    } else {
                        onItemSelected.value = selected // Update the selected item
                        // Date Format is applied without hiding the sheet or recreating the
                        // activity.
                        when (selectedSetting.value) {
                            "Date Format" -> {
                                activity.appSettingsViewModel.changeAppDateFormat(selected)

                            }
                            "Theme" -> {
                                coroutineScope.launch {
                                    // These steps run in order in one coroutine. The hide finishes
                                    // before the choice is passed on, and recreate() runs last so
                                    // the rebuilt activity comes after the selection.
                                    bottomSheetState.hide() // Hide the bottom sheet
                                    activity.appSettingsViewModel.onThemeSelected(selected)
                                    // recreate() is skipped when context is not a
                                    // ComponentActivity.
                                    if (context is ComponentActivity) {
                                        context.recreate()
                                    }
                                }

                            }

                            "Language" -> {
                                coroutineScope.launch {
                                    bottomSheetState.hide() // Hide the bottom sheet
                                    activity.appSettingsViewModel.onLanguageSelected(selected)
                                    if (context is ComponentActivity) {
                                        context.recreate()
                                    }
                                }
                            }
                        }
                        println("$it set to $selected")
                    }
                })
        }
    }
}
