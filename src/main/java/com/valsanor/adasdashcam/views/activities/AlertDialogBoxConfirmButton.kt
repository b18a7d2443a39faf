/*
 * Holds a confirm callback and, when invoked in composition, draws an "OK" button in the secondary
 * color.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.valsanor.adasdashcam.ui.theme.getColors

class AlertDialogBoxConfirmButton(private val onConfirm: () -> Unit) {
	@Composable
	operator fun invoke() {
		// onConfirm is passed directly as the click handler.
		Button(
			onClick = onConfirm,
			colors = ButtonDefaults.buttonColors(backgroundColor = getColors().secondary),
			content = { Text(text = "OK") }
		)
	}
}
