/*
 * Holds a dismiss callback and, when invoked in composition, draws a "Cancel" button with the same
 * secondary background as the confirm button, calling the callback on each tap.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.valsanor.adasdashcam.ui.theme.getColors

class AlertDialogBoxDismissButton(private val onDismiss: () -> Unit) {
	@Composable
	operator fun invoke() {
		Button(
			onClick = { onDismiss() },
			colors = ButtonDefaults.buttonColors(backgroundColor = getColors().secondary),
			content = { Text(text = "Cancel") }
		)
	}
}
