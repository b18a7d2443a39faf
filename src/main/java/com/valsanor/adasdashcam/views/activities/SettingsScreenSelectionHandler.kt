/*
 * Receives a picked option string, stores it, passes it to the view-model setter for the current
 * selectedSetting and hides the bottom sheet. The setter is chosen by selectedSetting, while the
 * setting field is only printed.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.valsanor.adasdashcam.views.enums.CameraSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsScreenSelectionHandler(
	private val coroutineScope: CoroutineScope,
	private val activity: CameraSettingsActivity,
	private val setting: CameraSetting,
	private val bottomSheetState: ModalBottomSheetState,
	private val selectedItem: MutableState<String?>,
	private val selectedSetting: MutableState<CameraSetting?>
) : (String) -> Unit {
	override fun invoke(selected: String) {
		// "Cancel" only closes the sheet without applying a value
		if (selected == "Cancel") {
			coroutineScope.launch { bottomSheetState.hide() }
		} else {
			selectedItem.value = selected
			// Only Audio, SpeakerVolume, PhotoResolution and VideoResolution have setters here;
			// any other or null setting still updates selectedItem and closes the sheet.
			when {
				selectedSetting.value == CameraSetting.Audio -> activity.cameraSettingsViewModel.setAudioStatus(selected)
				selectedSetting.value == CameraSetting.SpeakerVolume -> activity.cameraSettingsViewModel.setSpeakerVolume(selected)
				selectedSetting.value == CameraSetting.PhotoResolution -> activity.cameraSettingsViewModel.setPhotoResolution(selected)
				selectedSetting.value == CameraSetting.VideoResolution -> activity.cameraSettingsViewModel.setVideoResolution(selected)
			}
			// hide() suspends, so it is launched in the scope rather than awaited.
			coroutineScope.launch { bottomSheetState.hide() }
			println("$setting set to $selected")
		}
	}
}
