/*
 * Acts as a click handler that clears the view model's location-disabled flag, then opens the
 * camera connection screen.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent

internal class ConnectToCameraClick(private val activity: MainActivity) :
    () -> Unit {
    override fun invoke() {
        activity.mainViewModel.triggerLocationDisabled(false)

        val intent = Intent(activity, ConnectToCameraActivity::class.java)
        // Clearing the task makes the new screen the only one left in the back stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }
}
