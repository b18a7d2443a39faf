/*
 * Draws the scaffold body: the file list for the current selection state, the loading overlay and,
 * while showDialog is true, a confirm dialog. The title resource depends on whether dialogTitle
 * equals "Delete". The confirm handler shares the same dialogTitle and showDialog states, so
 * whatever last set them decides which action runs.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.valsanor.adasdashcam.R

internal class CameraFilesContent(
    val activity: CameraFilesActivity,
    val isSelecting: State<Boolean>,
    val selectionMap: State<Map<String, Boolean>>,
    val showDialog: MutableState<Boolean>,
    val dialogTitle: MutableState<String>,
    val dialogDescription: MutableState<String>
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        activity.CameraFilesScreen(
            innerPadding, isSelecting.value,
            selectionMap.value
        )
        activity.LoadingViewBox()
        if (showDialog.value) {
            activity.AlertDialogBox(
                stringResource(
                    if (dialogTitle.value == "Delete") R.string.delete_alert else R.string.download_alert
                ),
                dialogDescription.value,
                remember { CameraFilesDismissDialog(showDialog) },
                CameraFilesConfirmAction(
                    activity,
                    dialogTitle, showDialog
                )
            )
        }
    }
}
