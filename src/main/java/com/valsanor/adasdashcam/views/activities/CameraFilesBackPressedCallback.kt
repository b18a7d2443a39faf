/*
 * Finishes the camera files activity on back navigation, first setting RESULT_OK with an empty
 * Intent so the launching screen receives a success result.
 */
package com.valsanor.adasdashcam.views.activities

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.activity.OnBackPressedCallback

class CameraFilesBackPressedCallback(
    private val activity: CameraFilesActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.run {
            Log.d(TAG, "navigationIcon Called")

            val resultIntent = Intent()
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }
}
