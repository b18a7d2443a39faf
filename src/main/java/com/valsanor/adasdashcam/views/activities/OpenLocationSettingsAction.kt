/*
 * Opens the system location settings screen as a new task; it is the confirm action of the
 * location-disabled dialog.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent

internal class OpenLocationSettingsAction(val activity: CameraFilesActivity) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }
}
