/*
 * Acts as a click handler that opens the system location settings screen in a new task.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent

internal class LocationSettingsClick(private val activity: MainActivity) : () -> Unit{
    override fun invoke() {
        val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }
}
