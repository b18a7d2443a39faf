/*
 * Holds a title string and, when invoked in composition, renders it as 18sp semibold onSurface
 * text, two sp larger than the description text.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.ui.theme.getColors

class AlertDialogBoxTitle(private val titleText: String) {
	@Composable
	operator fun invoke() {
		Text(
			text = titleText,
			color = getColors().onSurface,
			fontSize = 18.sp,
			fontWeight = FontWeight.SemiBold
		)
	}
}
