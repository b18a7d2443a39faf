package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.Composable

/**
 * Main content composable for app settings screen.
 * Delegates to MainScreen from AppSettingsActivity.
 */
class AppSettingsContent(private val activity: AppSettingsActivity) {
    @Composable
    operator fun invoke() {
        // Rendering stays in the activity; this wrapper only forwards the call.
        activity.MainScreen()
    }
}
