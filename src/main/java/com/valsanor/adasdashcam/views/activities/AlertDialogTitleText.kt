/*
 * Composable function object that draws the dialog title in the onSurface color at 18 sp SemiBold.
 * This sets it above the 16 sp regular description text.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.ui.theme.getColors

/** Renders the alert dialog's title text */
internal class AlertDialogTitleText(private val titleText: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text = titleText, color = getColors().onSurface, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    }
}
