package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.valsanor.adasdashcam.ui.theme.getColors

/** Renders the alert dialog's dismiss button */
internal class AlertDialogDismissButtonContent(private val onDismiss: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reuse the click handler across recompositions while onDismiss is unchanged
        val onClickAction = remember(onDismiss) { AlertDialogDismissClick(onDismiss) }
        Button(
            onClick = onClickAction,
            colors = ButtonDefaults.buttonColors(backgroundColor = getColors().secondary),
            content = ConnectToCameraCancelLabel
        )
    }
}
