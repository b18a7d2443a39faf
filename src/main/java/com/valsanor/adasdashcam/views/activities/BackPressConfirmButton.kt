/*
 * Renders a compact "Confirm" button whose tap hands control straight to the caller's onConfirm
 * callback. Its background colour comes from getColors().secondary.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.ui.theme.getColors

@Composable
fun BackPressConfirmButton(onConfirm: () -> Unit) {
    // Confirm Button
    Button(
        onClick = onConfirm, // Proceed with back press
        colors = ButtonDefaults.buttonColors(
            backgroundColor = getColors().secondary
        )
    ) {
        // The label is held to one line at 12sp, so longer text is cut off with an ellipsis
        // instead of wrapping and making the button taller.
        Text(
            text = "Confirm",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp
        )
    }
}
