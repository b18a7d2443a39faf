/*
 * Lays out the camera settings list for CameraSettingsActivity as a LazyColumn whose content
 * SettingsListContent builds. The class keeps no state of its own. It forwards the activity, a
 * coroutine scope, the bottom sheet state and the shared Compose states to the list builder.
 * Selection, dialog and sheet changes made by list items therefore land in the same state holders
 * its creator passed in.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

import com.valsanor.adasdashcam.views.enums.CameraSetting

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class SettingsScreenContent(
    private val activity: CameraSettingsActivity,
    private val audioRecordingStatus: State<String>,
    private val coroutineScope: CoroutineScope,
    private val selectedSetting: MutableState<CameraSetting?>,
    private val selectedItem: MutableState<String?>,
    private val bottomSheetState: ModalBottomSheetState,
    private val speakerVolumeText: State<String>,
    private val photoResolutionText: State<String>,
    private val videoResolutionText: State<String>,
    private val freeStorage: String,
    private val totalStorage: String,
    private val showDialog: MutableState<Boolean>,
    private val dialogTitle: MutableState<String>,
    private val dialogDescription: MutableState<String>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The caller's padding values are applied first, and a fixed 16dp inset is added inside
        // them.
        LazyColumn(
            content = SettingsListContent(
                activity, audioRecordingStatus, coroutineScope, selectedSetting, selectedItem, bottomSheetState,
                speakerVolumeText, photoResolutionText, videoResolutionText, freeStorage, totalStorage,
                showDialog, dialogTitle, dialogDescription
            ),
            modifier = Modifier
                .padding(paddingValues)
                .padding(16.dp),
        )
    }
}
