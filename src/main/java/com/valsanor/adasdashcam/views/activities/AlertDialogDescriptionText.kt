/*
 * Composable function object that shows the description string in the onSurface color at 16 sp,
 * which is 2 sp smaller than the title text.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.ui.theme.getColors

/** Renders the alert dialog's description text */
internal class AlertDialogDescriptionText(private val alertDescription: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text = alertDescription, color = getColors().onSurface, fontSize = 16.sp)
    }
}
