/*
 * Holds a description string and, when invoked in composition, renders it as 16sp text in the
 * theme's onSurface color.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.ui.theme.getColors

class AlertDialogBoxDescription(private val alertDescription: String) {
	@Composable
	operator fun invoke() {
		Text(
			text = alertDescription,
			color = getColors().onSurface,
			fontSize = 16.sp
		)
	}
}
