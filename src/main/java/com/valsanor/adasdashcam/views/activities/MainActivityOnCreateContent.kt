/*
 * Builds the main screen from view-model state: the SSID flow, the camera list flow and the saved
 * front/rear camera pair feed Compose state holders. Picking a camera in the modal bottom sheet
 * updates the rear camera URI, the position label and the status-bar camera id, and tells the view
 * model which camera to preview. The scaffold inside the sheet receives the same state holders, so
 * it sees those changes. The location dialog is composed alongside and reacts only to its own
 * view-model flag.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.views.uicomponents.ConfirmDialog
import com.google.accompanist.systemuicontroller.rememberSystemUiController

// Root content of MainActivity: camera bottom sheet, main screen and the location-disabled dialog.
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun MainActivityOnCreateContent(activity: MainActivity) {
    val systemUiController = rememberSystemUiController()
    val isLightTheme = MaterialTheme.colors.isLight
    // SideEffect runs after every successful composition, so bar colours follow a theme switch;
    // dark icons are used only on a light theme.
    SideEffect {
        systemUiController.setSystemBarsColor(color = Color.Transparent, darkIcons = isLightTheme)
    }

    // Kept as a State rather than delegated, so the scaffold reads the current SSID itself.
    val deviceSSID = activity.mainViewModel.cameraSSID.collectAsState()
    val cameras by activity.mainViewModel.cameraListState.collectAsState()
    val savedSelectedCamera = activity.mainViewModel.getSavedCameraState()

    // remember keeps only the first saved values, so later recompositions do not overwrite a
    // camera picked in the sheet.
    val frontCamera = remember { mutableStateOf(savedSelectedCamera.first) }
    val rearCamera = remember { mutableStateOf(savedSelectedCamera.second) }

    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Stays null until a camera is picked in the sheet.
    var statusBarCamera by remember {
        mutableStateOf<Int?>(
            null
        )
    }
    // Starts as the front-camera label and becomes the picked camera's display name.
    val cameraPosition = remember { mutableStateOf(activity.getString(R.string.front_camera)) }
    val coroutineScope = rememberCoroutineScope()

    ModalBottomSheetLayout(
        sheetContent = { activity.BottomSheetContent(cameras, statusBarCamera, sheetState) { camera ->
            statusBarCamera = camera.id
            cameraPosition.value = camera.displayName
            // Only the rear URI changes here; the front camera keeps its saved value.
            rearCamera.value = activity.mainViewModel.getCameraUri(camera.camId)
            activity.mainViewModel.setCameraPreviewId(camera.camId)
        } },
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        // MainScaffoldContent returns a composable lambda, which the trailing parentheses invoke
        // at once.
        MainScaffoldContent(deviceSSID, activity, sheetState, coroutineScope, frontCamera, rearCamera, cameraPosition)()
    }

    LocationDisabledDialog(activity)
}

/**
 * The dialog stays up while the flag is true. Confirm opens the system location settings but
 * does not clear the flag (onResume does, once location is back); dismiss clears it and returns
 * to the camera connection screen.
 */
@Composable
internal fun LocationDisabledDialog(activity: MainActivity) {
    val isLocationDisabled by activity.mainViewModel.isLocationDisabled.collectAsState()
    if (isLocationDisabled) {
        ConfirmDialog(stringResource(R.string.location_alert),
            stringResource(R.string.location_has_been_disabled_turn_on_location),
            LocationSettingsClick(activity),
            ConnectToCameraClick(activity))
    }
}
