/*
 * Draws the top bar's back button: a click runs WifiPasswordScreenBackAction, which finishes the
 * activity, and appSettingsBackIcon provides the button's content.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

class WifiPasswordScreenNavIcon(private val activity: EditWifiNamePasswordActivity) {
    @Composable
    operator fun invoke() {
        // A new action is built on each recomposition.
        IconButton(
            onClick = WifiPasswordScreenBackAction(activity),
            content = appSettingsBackIcon
        )
    }
}
