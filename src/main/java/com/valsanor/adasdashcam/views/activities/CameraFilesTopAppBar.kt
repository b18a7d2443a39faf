/*
 * Builds the top app bar for the camera files screen. The title comes from CameraFilesTitle,
 * driven by isSelecting and selectedCount. The back button's click is handled by
 * CameraFilesNavigationClick. The action text switches selection mode through the view model and
 * clears the activity's download map. When selection mode ends, it also resets selections.
 */
package com.valsanor.adasdashcam.views.activities

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

class CameraFilesTopAppBar(
    private val isSelecting: State<Boolean>,
    private val selectedCount: State<Int>,
    private val activity: CameraFilesActivity
) {
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = { CameraFilesTitle(isSelecting, selectedCount)() },
            navigationIcon = {
                IconButton(onClick = CameraFilesNavigationClick(activity)) {
                    cameraFilesBackIcon()
                }
            },
            actions = {
                val text = stringResource(if (isSelecting.value) R.string.cancel else R.string.select)
                Text(
                    text = text,
                    color = getColors().primary,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable {
                            activity.cameraFilesViewModel.toggleSelecting()
                            // The map is cleared on every tap, entering or leaving selection, so a
                            // new selection never starts with old entries. A null map is skipped.
                            activity.fileDownLoadMap?.clear()
                            Log.d(activity.TAG, "FileDownloadMap is cleared for reuse")
                            // isSelecting is read only after toggleSelecting has run, so this
                            // branch depends on the value as it stands after the toggle.
                            if (!isSelecting.value) {
                                // Both the view model's selections and the activity's all-selected
                                // flag are reset, so no item stays marked once selecting ends.
                                activity.cameraFilesViewModel.resetSelections()
                                activity.setAllSelected(false)
                            }
                        }
                )
            },
            backgroundColor = getColors().surface,
        )
    }
}
