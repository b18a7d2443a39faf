/*
 * Renders the camera settings screen for CameraSettingsActivity by drawing the settings and
 * loading views, then reacting to the view model's UI state and location flag. Both uiState and
 * isLocationDisabled are collected from activity.cameraSettingsViewModel as Compose state. Each
 * new emission recomposes invoke, which updates the activity's isLoading flag and may show a toast
 * or a confirm dialog.
 */
package com.valsanor.adasdashcam.views.activities

import android.widget.Toast

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource

import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.utils.UiMessage
import com.valsanor.adasdashcam.views.uicomponents.ConfirmDialog
import com.valsanor.adasdashcam.views.viewModels.CameraSettingsViewModel

class CameraSettingsContent(private val activity: CameraSettingsActivity) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke() {

        // Collected as state so a change in the location flag recomposes this content and shows or
        // hides the dialog below.
        val locationDisabled = activity.cameraSettingsViewModel.isLocationDisabled.collectAsState()

        activity.SettingsScreen()
        activity.LoadingViewBox()

        // Loading sets isLoading; Loaded and Error clear it and toast once; Empty leaves it unchanged.
        when (val uiState =
            activity.cameraSettingsViewModel.uiState.collectAsState().value) {
            is CameraSettingsViewModel.CameraSettingsUiState.Loading ->
                activity.isLoading = true

            is CameraSettingsViewModel.CameraSettingsUiState.Loaded -> {
                activity.isLoading = false
                uiState.message?.let { msg ->
                    val text = when (msg) {
                        is UiMessage.Resource -> activity.getString(msg.resId, *msg.formatArgs.toTypedArray())
                        is UiMessage.Raw      -> msg.message
                    }
                    text?.let {
                        // Keyed on uiState, so the toast shows once per distinct Loaded state
                        // rather than on every recomposition. A null message or null text shows no
                        // toast.
                        LaunchedEffect(uiState) { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                    }
                }
            }

            is CameraSettingsViewModel.CameraSettingsUiState.Empty ->
                activity.isLoading

            is CameraSettingsViewModel.CameraSettingsUiState.Error -> {
                activity.isLoading = false
                // Resource messages are formatted with their format args, and Raw messages are
                // used as given.
                val errorText = when (val m = uiState.message) {
                    is UiMessage.Resource -> activity.getString(
                        m.resId,
                        *m.formatArgs.toTypedArray()
                    )
                    is UiMessage.Raw -> m.message
                }
                LaunchedEffect(uiState) { Toast.makeText(activity, errorText!!, Toast.LENGTH_SHORT).show() }
            }
        }


        // Ask the user to re-enable location or go back to the camera connection screen
        if(locationDisabled.value) {
            // The dialog stays while the flag is true, and ReconnectAction clears the flag before
            // it opens the connection screen.
            ConfirmDialog(
                stringResource(R.string.location_alert),
                stringResource(R.string.location_has_been_disabled_turn_on_location),
                LocationSettingsAction(activity),
                ReconnectAction(activity)
            )

        }
    }

}
