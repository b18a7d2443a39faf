/*
 * Shows the top bar's title from a state holder owned by the caller, so setting topAppBarText
 * elsewhere changes the title without any other call.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

class WifiPasswordScreenTitle(private val topAppBarText: MutableState<String>) {
    @Composable
    operator fun invoke() {
        // Reading value during composition redraws the title on each write. fillMaxWidth makes
        // Center alignment centre the text in the bar rather than within the text's own width.
        Text(
            text = topAppBarText.value,
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}
