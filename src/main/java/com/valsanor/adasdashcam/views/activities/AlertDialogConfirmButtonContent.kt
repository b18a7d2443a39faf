/*
 * Wraps the confirm button as a composable function object that the dialog can take as a slot
 * value. Clicks go straight to the stored onConfirm callback.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import com.valsanor.adasdashcam.ui.theme.getColors

/** Renders the alert dialog's confirm button */
internal class AlertDialogConfirmButtonContent(private val onConfirm: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Background uses the theme's secondary color, the same as the dismiss button.
        Button(
            onClick = onConfirm,
            colors = ButtonDefaults.buttonColors(backgroundColor = getColors().secondary),
            content = ConnectToCameraOkLabel
        )
    }
}
