/*
 * Dialog action that clears the location-disabled flag and restarts at ConnectToCameraActivity.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent

class ReconnectAction(private val activity: CameraSettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.cameraSettingsViewModel.triggerLocationDisabled(false)
        val newIntent = Intent(
            activity,
            ConnectToCameraActivity::class.java
        ).apply {
            // NEW_TASK with CLEAR_TASK removes the task's existing activities, so back cannot
            // return to settings.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(newIntent)
    }
}
