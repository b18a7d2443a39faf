/*
 * Turns the onDismiss callback into a composable value that the dialog can place as its dismiss
 * button. A click calls the callback and does nothing else.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * The battery-saver exception dialog's dismiss (Cancel) button.
 */
internal class LoginActivityBatterySaverExceptionDialogDismissButton(
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {
    /**
     * The label uses the surface color, so it stands out against the secondary-colored button.
     */
    @Composable
    override fun invoke() {
            // The button uses the theme's secondary color.
            Button(
                onClick = { onDismiss() },
                colors = ButtonDefaults.buttonColors(
                    getColors().secondary
                )
            ) { Text(text = "Cancel", color = getColors().surface) }
    }

}
