package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.provider.Settings

/**
 * Opens the system location settings screen in a new task.
 */
class LocationSettingsAction(private val activity: EditWifiNamePasswordActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // NEW_TASK lets the settings screen start as its own task, outside this activity's back
        // stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }
}
