/*
 * Builds the download activity's Compose UI: the download screen, whose back action finishes the
 * activity, a loading box, and a location-settings dialog. It collects two flows from the
 * activity's view model. Loading, Loaded and Error UI states map onto the activity's loading flag
 * and one-shot toasts, and the dialog shows while location is flagged as disabled. Dismissing the
 * dialog clears that flag and restarts the camera-connection screen as a fresh task.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.views.uicomponents.ConfirmDialog
import com.valsanor.adasdashcam.views.viewModels.FileDownloadViewModel

class FileDownloadSetContent(
    private val activity: FileDownloadActivity,
    private val videoName: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Collected as State, so the dialog below appears or hides whenever the view model's flag
        // changes.
        val isLocationDisabled by activity.fileDownloadViewModel
            .isLocationDisabled
            .collectAsState()
        activity.DownloadScreen(videoName) { activity.finish() }
        activity.LoadingViewBox()

        val uiState = activity.fileDownloadViewModel.uiState
            .collectAsState()

        // This runs again on every recomposition, so the loading flag always follows the latest UI
        // state; each toast shows once per state.
        when (uiState.value) {
            is FileDownloadViewModel.FileDownloadUiState.Loading ->
                activity.setLoading(true)

            is FileDownloadViewModel.FileDownloadUiState.Loaded -> {
                activity.setLoading(false)
                val message = (uiState.value as FileDownloadViewModel.FileDownloadUiState.Loaded)
                    .message ?: ""
                // The success toast needs a Loaded message that contains the success phrase,
                // compared ignoring case; a null message becomes empty and so shows nothing.
                if (message.isNotEmpty() && message.contains("File downloaded successfully", true)) LaunchedEffect(uiState.value) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.file_downloaded_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            is FileDownloadViewModel.FileDownloadUiState.Error -> {
                activity.setLoading(false)
                LaunchedEffect(uiState.value) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.file_download_failed_try_again),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> Unit
        }

        // The dialog stays up while the flag is true; confirming opens the system location
        // settings without clearing the flag, so the dialog is still shown on return unless the
        // view model resets it.
        if (isLocationDisabled) {
            ConfirmDialog(
                dialogTitle = stringResource(id = R.string.location_alert),
                dialogDescription = stringResource(
                    id = R.string.location_has_been_disabled_turn_on_location
                ),
                onConfirm = {
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(this)
                    }
                },
                onDismiss = {
                    activity.fileDownloadViewModel.triggerLocationDisabled(false)
                    Intent(activity, ConnectToCameraActivity::class.java)
                        .apply {
                            // Clearing the task removes this activity and everything beneath it,
                            // so Back does not return to the download screen.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            activity.startActivity(this)
                        }
                }
            )
        }
    }
}
