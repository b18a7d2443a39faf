/*
 * When invoked, this handler makes Audio the selected setting, clears the highlighted item, opens
 * the bottom sheet and logs a menu-click event tagged "Audio".
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.views.enums.CameraSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SelectAudioSetting(
    private val coroutineScope: CoroutineScope,
    private val activity: CameraSettingsActivity,
    private val selectedSetting: MutableState<CameraSetting?>,
    private val selectedItem: MutableState<String?>,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        selectedSetting.value = CameraSetting.Audio
        // Clearing the item stops the sheet from highlighting a value left over from the
        // previously opened setting.
        selectedItem.value = null
        // show() suspends while the sheet animates, so it is launched, and the log call below runs
        // without waiting for it.
        coroutineScope.launch { bottomSheetState.show() }
        activity.mixpanelEvents.logUIEvents(MixpanelConstants.CAMERA_SETTINGS_MENU_CLICK,
            mapOf("Selected Settings" to "Audio"))
    }
}
