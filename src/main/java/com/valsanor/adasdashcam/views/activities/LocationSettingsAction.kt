package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.provider.Settings

/**
 * Opens the system location settings screen in a new task. Serves CameraSettingsActivity and
 * EditWifiNamePasswordActivity alike.
 */
class LocationSettingsAction(private val activity: BaseActivity) : Function0<Unit> {
    override fun invoke() {
        // NEW_TASK lets the system location screen open as its own task.
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        activity.startActivity(intent)
    }
}
