/*
 * Shows the option list for whichever camera setting is selected inside a bottom sheet, and hands
 * item taps to a SettingsScreenSelectionHandler. It reads the shared selectedSetting and
 * selectedItem state, which handlers such as SelectAudioSetting fill in before opening the sheet.
 * While selectedSetting is null, nothing is drawn.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valsanor.adasdashcam.views.dataModel.LocalizedOption
import com.valsanor.adasdashcam.views.enums.CameraSetting
import kotlinx.coroutines.CoroutineScope

internal class CameraSettingsSheetContent(
    private val activity: CameraSettingsActivity,
    private val selectedSetting: MutableState<CameraSetting?>,
    private val audioRecordingOptions: State<List<LocalizedOption>>,
    private val speakerVolumeOptions: State<List<LocalizedOption>>,
    private val photoResolutionOptions: State<List<LocalizedOption>>,
    private val videoResolutionOptions: State<List<LocalizedOption>>,
    private val selectedItem: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
) {
    @Composable
    fun ColumnScope.Content() {
        // Reading the state once into a local lets the null check smart-cast it, so the handler
        // below gets a non-null CameraSetting.
        val currentSetting = selectedSetting.value
        if (currentSetting != null) {
            // Any CameraSetting not matched below gets an empty list, so its sheet opens with no
            // options.
            activity.BottomSheetContent(
                items = when (selectedSetting.value) {
                    CameraSetting.Audio -> audioRecordingOptions.value
                    CameraSetting.SpeakerVolume -> speakerVolumeOptions.value
                    CameraSetting.PhotoResolution -> photoResolutionOptions.value
                    CameraSetting.VideoResolution -> videoResolutionOptions.value
                    else -> listOf()
                },
                selectedItem = selectedItem.value,
                onItemSelected = SettingsScreenSelectionHandler(coroutineScope, activity, currentSetting, bottomSheetState, selectedItem, selectedSetting),
            )
        }
    }
}
