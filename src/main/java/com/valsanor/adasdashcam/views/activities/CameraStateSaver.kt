/*
 * Closes the bottom sheet if it is open, then records the chosen camera id and URI through the
 * activity's view model.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CameraStateSaver(private val bottomSheetState: ModalBottomSheetState, private val scope: CoroutineScope, private val activity: MainActivity, private val cameraId: String, private val currentCameraUri: String) {
    fun save() {
        if (bottomSheetState.isVisible) {
            // The hide runs asynchronously, so saving the camera state doesn't wait for it to
            // finish.
            scope.launch { bottomSheetState.hide() }
        }
        activity.mainViewModel.saveCameraState(cameraId, currentCameraUri)
    }
}
