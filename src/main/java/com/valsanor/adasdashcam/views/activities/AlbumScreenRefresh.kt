/*
 * Callback that asks the activity's view model to refresh files.
 */
package com.valsanor.adasdashcam.views.activities

class AlbumScreenRefresh(private val activity: ConnectToCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.connectToCameraViewModel.refreshFiles()
    }
}
