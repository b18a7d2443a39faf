/*
 * Chooses which WiFi edit screen to draw and layers shared overlays on it: the password screen
 * when the constructor flag is true, otherwise the name screen, then the loading box, then a
 * confirm dialog while location is disabled.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource

import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.views.uicomponents.ConfirmDialog

/**
 * Shows the WiFi name or password screen with the loading overlay, and a confirm
 * dialog while location services are disabled.
 */
internal class EditWifiNamePasswordActivityOnCreateContent(private val activity: EditWifiNamePasswordActivity, private val isPasswordScreenExtra: Boolean) {
    @Composable
    operator fun invoke() {
        // Collecting the view model's state flow recomposes this content on each change, so the
        // dialog appears and disappears with the flag.
        val locationDisabled by activity.editWifiNamePasswordViewModel.isLocationDisabled.collectAsState()
        if (isPasswordScreenExtra.not()) {
            activity.WifiNameEditScreen()
        } else {
            activity.WifiPasswordScreen()
        }
        activity.LoadingViewBox()
        if (locationDisabled) {
            ConfirmDialog(
                stringResource(R.string.location_alert),
                stringResource(R.string.location_has_been_disabled_turn_on_location),
                LocationSettingsAction(activity),
                ConnectToCameraAction(activity)
            )
        }
    }
}
