package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The "Platform Settings" header text of [PlatformSettingsActivity],
 * centered in the full width and shifted to the left.
 */
internal val platformSettingsTitle: @Composable () -> Unit = {
    // Render a text label that centers the text and offsets it to the left (-24.dp).
    Text(
        text = "Platform Settings", // Title text to display.
        fontFamily = FontFamily.SansSerif, // Apply SansSerif font for this text.
        textAlign = TextAlign.Center, // Center align the text.
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = (-24).dp), // Apply an offset to move the text to the left by 24 dp.
    )
}
