/*
 * Builds the settings list for the camera settings screen as a single column of four rows: audio,
 * speaker volume, photo resolution and video resolution. Each row turns a state value into a
 * label. Each row's click writes the chosen CameraSetting into selectedSetting and opens the
 * shared modal bottom sheet. Audio and speaker volume delegate that click to their own handler
 * objects. The two resolution rows do it inline, clear selectedItem and log a settings-menu
 * analytics event. Because the labels read State values, a change to any of them recomposes the
 * matching row.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.views.enums.CameraSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsItemsContent(
    private val activity: CameraSettingsActivity,
    private val audioRecordingStatus: State<String>,
    private val coroutineScope: CoroutineScope,
    private val selectedSetting: MutableState<CameraSetting?>,
    private val selectedItem: MutableState<String?>,
    private val bottomSheetState: ModalBottomSheetState,
    private val speakerVolumeText: State<String?>,
    private val photoResolutionText: State<String?>,
    private val videoResolutionText: State<String>
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Runs the column with the activity as receiver, so CameraSettingsActivity members can be
        // called unqualified inside it.
        with(activity){
            Column(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The status is compared to "On" ignoring case, so "ON" or "on" show the on label
                // and any other value shows off.
                SettingsItem(title = stringResource(id = CameraSetting.Audio.label),
                    description = stringResource(id = if (audioRecordingStatus.value
                            .equals("On", ignoreCase = true)) R.string.on else R.string.off),
                    onClick = SelectAudioSetting(
                        coroutineScope, activity,
                        selectedSetting, selectedItem, bottomSheetState
                    )
                )
                // Matching is exact and case-sensitive; a null or unrecognised value such as
                // "medium" yields an empty description rather than a label.
                SettingsItem(title = stringResource(id = CameraSetting.SpeakerVolume.label),
                    description = when (speakerVolumeText.value){
                        "Medium" -> stringResource(id = R.string.speaker_volume_medium)
                        "Low" -> stringResource(id = R.string.speaker_volume_low)
                        "Off" -> stringResource(id = R.string.off)
                        "High" -> stringResource(id = R.string.speaker_volume_high)
                        else -> ""
                    },
                    onClick = SelectSpeakerVolumeSetting(
                        coroutineScope, activity, selectedSetting, selectedItem, bottomSheetState
                    )
                )
                // Only the three listed values get their own label; anything else, null included,
                // falls back to the 3M label. The click launches a coroutine because
                // ModalBottomSheetState.show() suspends while the sheet animates open.
                SettingsItem(title = stringResource(id = CameraSetting.PhotoResolution.label),
                    description = when (photoResolutionText.value){
                        "2M" -> stringResource(id = R.string.photo_resolution_2m)
                        "1.2M" -> stringResource(id = R.string.photo_resolution_1_2m)
                        "0.3M" -> stringResource(id = R.string.photo_resolution_0_3m)
                        else -> stringResource(id = R.string.photo_resolution_3m)
                    },
                    onClick = {
                        selectedSetting.value = CameraSetting.PhotoResolution
                        selectedItem.value = null
                        coroutineScope.launch { bottomSheetState.show() }
                        mixpanelEvents.logUIEvents(MixpanelConstants.CAMERA_SETTINGS_MENU_CLICK,
                            mapOf(
                                "Selected Settings" to "Photo Resolution"
                            ))
                    }
                )

                // Unlike the other rows, the video resolution text is shown as-is with no mapping
                // to a string resource. Its click follows the same steps as the photo resolution
                // row.
                SettingsItem(title = stringResource(id = CameraSetting.VideoResolution.label),
                    description = videoResolutionText.value,
                    onClick = {
                        selectedSetting.value = CameraSetting.VideoResolution
                        selectedItem.value = null
                        coroutineScope.launch { bottomSheetState.show() }
                        mixpanelEvents.logUIEvents(MixpanelConstants.CAMERA_SETTINGS_MENU_CLICK,
                            mapOf(
                                "Selected Settings" to "Video Resolution"
                            ))
                    }
                )


            }
        }
    }

}
