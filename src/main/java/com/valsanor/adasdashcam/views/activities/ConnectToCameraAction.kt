package com.valsanor.adasdashcam.views.activities

import android.content.Intent

/**
 * Clears the location-disabled flag and restarts at the camera connection screen
 * in a fresh task.
 */
internal class ConnectToCameraAction(val activity: BaseActivity) : Function0<Unit> {
    override fun invoke() {
        // Clearing the flag first hides the location dialog for this screen.
        when (activity) {
            is CameraFilesActivity ->
                activity.cameraFilesViewModel.triggerLocationDisabled(false)
            is EditWifiNamePasswordActivity ->
                activity.editWifiNamePasswordViewModel.triggerLocationDisabled(false)
        }
        val intent = Intent(activity, ConnectToCameraActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the current task, this one included.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }
}
