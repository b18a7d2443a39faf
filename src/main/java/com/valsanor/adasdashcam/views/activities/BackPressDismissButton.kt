/*
 * Renders a "Dismiss" button styled like the confirm button. Its click handler is a
 * BackPressDismissAction object that forwards to the caller's onDismiss.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * remember is keyed on onDismiss, so the wrapper object survives recomposition and is rebuilt only
 * when a different callback is passed in.
 */
@Composable
fun BackPressDismissButton(onDismiss: () -> Unit) {
    // Dismiss Button
    Button(
        onClick = remember(onDismiss) { BackPressDismissAction(onDismiss) }, // Dismiss the dialog
        colors = ButtonDefaults.buttonColors(
            backgroundColor = getColors().secondary
        )
    ) {
        Text(
            text = "Dismiss",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp
        )
    }
}
