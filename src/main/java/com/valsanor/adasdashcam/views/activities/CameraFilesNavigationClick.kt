/*
 * Makes the navigation icon run the same back handling as the system back action.
 */
package com.valsanor.adasdashcam.views.activities

class CameraFilesNavigationClick(
    private val activity: CameraFilesActivity
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressedCallback.handleOnBackPressed()
    }
}
