/*
 * Builds the settings screen's top app bar. Its back button hands the press to the activity's
 * OnBackPressedDispatcher, so any enabled back callbacks run before the default back action.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

class MainScreenTopBarContent(
    private val activity: AppSettingsActivity
) {

    @Composable
    operator fun invoke() {
        TopAppBar(
            title = appSettingsTitle,
            navigationIcon = {
                IconButton(onClick = { activity.onBackPressedDispatcher.onBackPressed() }) {
                    appSettingsBackIcon()
                }
            },
            actions = appSettingsTopBarActions,
            backgroundColor = MaterialTheme.colors.onPrimary

        )
    }
}
