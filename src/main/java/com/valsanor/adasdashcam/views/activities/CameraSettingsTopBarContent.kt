/*
 * Draws the camera-settings top bar with an empty title and a back arrow. Tapping the arrow calls
 * handleOnBackPressed on the activity's onBackPressedCallback directly, so it runs that callback's
 * logic without going through the back dispatcher.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.valsanor.adasdashcam.R

internal class CameraSettingsTopBarContent(private val activity: CameraSettingsActivity) {
    @Composable
    fun Content() {
        // The actions slot is left empty, so the bar holds only the arrow and title, on the
        // theme's onPrimary colour.
        TopAppBar(
            title = {
                Text(
                    text = "",
                    style = MaterialTheme.typography.h6,
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = { activity.onBackPressedCallback.handleOnBackPressed() },
                ) {
                    Icon(
                        painter = painterResource(R.drawable.arrow_back),
                        contentDescription = "Menu",
                    )
                }
            },
            actions = {
            },
            backgroundColor = MaterialTheme.colors.onPrimary,
        )
    }
}
