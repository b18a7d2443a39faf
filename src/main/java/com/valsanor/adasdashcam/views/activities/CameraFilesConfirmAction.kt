/*
 * Runs the confirm button of the camera files dialog, taking the delete branch only when the
 * dialog title is exactly "Delete" and the download branch otherwise. Both branches log the size
 * of activity.fileDownLoadMap, hand that map to cameraFilesViewModel and call toggleSelecting to
 * leave selection mode. showDialog is set to false last, so every confirm closes the dialog.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import kotlinx.coroutines.launch

internal class CameraFilesConfirmAction(
    val activity: CameraFilesActivity,
    val dialogTitle: MutableState<String>,
    val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        val value = dialogTitle.value
        if (value == "Delete") {
            // A null map makes count null, and toString then logs the text "null" instead of a
            // number.
            val count = activity.fileDownLoadMap?.size
            activity.mixpanelEvents
                .logUIEvents(
                    MixpanelConstants.DELETE_VIDEOS_CLICK,
                    mapOf(
                        "Selected Files to Delete" to count.toString()
                    )
                )
            activity.cameraFilesViewModel
                .deleteFilesFromCamera(activity.currentTabIndex, activity.fileDownLoadMap)
            // The delete branch does not wait for this coroutine, so toggleSelecting runs at once.
            activity.lifecycleScope.launch(block = CameraFilesDeleteDelay())
            activity.cameraFilesViewModel.toggleSelecting()
        } else {
            val count = activity.fileDownLoadMap?.size
            activity.mixpanelEvents
                .logUIEvents(
                    MixpanelConstants.DOWNLOAD_VIDEOS_CLICK,
                    mapOf(
                        "Selected Files to Download" to count.toString()
                    )
                )
            activity.cameraFilesViewModel.insertFileToDownLoad(activity.fileDownLoadMap)
            activity.cameraFilesViewModel.toggleSelecting()
            // The download screen opens after the 200 ms that let the files land in the queue it
            // reads when it starts.
            activity.lifecycleScope.launch {
                // Runs the suspend delay inline in this coroutine, so the intent starts only after
                // it returns.
                CameraFilesDownloadDelay()(this)
                val intent = Intent(activity, FileDownloadActivity::class.java)
                activity.startActivity(intent)
            }
        }
        showDialog.value = false
    }
}
