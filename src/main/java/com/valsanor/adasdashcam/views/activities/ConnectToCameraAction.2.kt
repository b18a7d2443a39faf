package com.valsanor.adasdashcam.views.activities

import android.content.Intent

/**
 * Clears the location-disabled flag and restarts at the camera connection screen
 * in a fresh task.
 */
class ConnectToCameraAction(private val activity: EditWifiNamePasswordActivity) : () -> Unit {
    override fun invoke() {
        // Clear the flag before leaving so the dialog stays closed when this state is collected
        // again.
        activity.editWifiSsidViewModel.triggerLocationDisabled(false)
        val intent = Intent(activity, ConnectToCameraActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the current task, this one included.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }
}
