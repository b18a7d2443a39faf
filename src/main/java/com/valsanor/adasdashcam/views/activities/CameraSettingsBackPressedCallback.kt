/*
 * Handles the back press for CameraSettingsActivity, enabled from construction, by returning
 * RESULT_OK with an empty intent and finishing the activity.
 */
package com.valsanor.adasdashcam.views.activities

import android.app.Activity
import android.content.Intent
import android.util.Log

import androidx.activity.OnBackPressedCallback

class CameraSettingsBackPressedCallback(private val activity: CameraSettingsActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        Log.d(activity.TAG, "navigationIcon Called")
        val intent = Intent()
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
