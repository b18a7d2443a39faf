/*
 * When invoked, this handler makes SpeakerVolume the selected setting, clears the highlighted
 * item, opens the bottom sheet and logs a menu-click event tagged "Speaker Volume".
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.views.enums.CameraSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SelectSpeakerVolumeSetting(
    private val coroutineScope: CoroutineScope,
    private val activity: CameraSettingsActivity,
    private val selectedSetting: MutableState<CameraSetting?>,
    private val selectedItem: MutableState<String?>,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        selectedSetting.value = CameraSetting.SpeakerVolume
        // Reset so the sheet does not show an item from another setting as chosen.
        selectedItem.value = null
        // The suspending show() runs in its own coroutine, so invoke returns at once and logging
        // is not delayed by the animation.
        coroutineScope.launch { bottomSheetState.show() }
        activity.mixpanelEvents.logUIEvents(MixpanelConstants.CAMERA_SETTINGS_MENU_CLICK,
            mapOf("Selected Settings" to "Speaker Volume"))
    }
}
