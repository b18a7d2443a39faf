package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Top bar of MainScaffoldContent: the Wi-Fi name of the camera the phone is on.
 */
internal class MainScaffoldTopBar(
    private val cameraSSIDText: State<String>,
    private val activity: MainActivity
) {
    /**
     * Called as a composable; a class can't stand for a composable lambda, so slots wrap the call.
     */
    @Composable
    operator fun invoke() {
        TopAppBar(backgroundColor = getColors().surface, elevation = 0.dp) {
            Text(text = cameraSSIDText.value, color = getColors().primary)
        }
    }
}
