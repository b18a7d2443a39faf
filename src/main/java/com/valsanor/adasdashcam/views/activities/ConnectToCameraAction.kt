package com.valsanor.adasdashcam.views.activities

import android.content.Intent

internal class ConnectToCameraAction(val activity: CameraFilesActivity) : Function0<Unit> {
    override fun invoke() {
        // Clearing the flag first hides the location dialog for this screen.
        activity.cameraFilesViewModel.triggerLocationDisabled(false)
        val intent = Intent(activity, ConnectToCameraActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.flags = 268468224
        activity.startActivity(intent)
    }
}
