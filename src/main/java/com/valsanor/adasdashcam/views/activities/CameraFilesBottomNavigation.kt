/*
 * Shows a bottom bar with Download and Delete actions, but only while the shared isSelecting state
 * is true. Each action first checks the activity's fileDownLoadMap. If that map is empty it shows
 * a toast. Otherwise it fills three shared states: the visibility flag, the title and the
 * description. Whatever composes the confirmation dialog reads those states. The description
 * wording depends on the activity's currentTabIndex.
 */
package com.valsanor.adasdashcam.views.activities

import android.widget.Toast
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.GetApp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

class CameraFilesBottomNavigation(
    private val isSelecting: State<Boolean>,
    private val activity: CameraFilesActivity,
    private val showDialog: MutableState<Boolean>,
    private val dialogTitle: MutableState<String>,
    private val dialogDescription: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // isSelecting is read inside the composable, so changing it recomposes this bar; when it
        // is false nothing at all is emitted.
        if (isSelecting.value) {
            BottomNavigation(
                modifier = Modifier.height(72.dp),
                backgroundColor = getColors().tertiary,
                contentColor = getColors().onSurface
            ) {
                // Both items pass selected = true, so they always draw in the selected style and
                // act as plain buttons rather than switchable tabs.
                BottomNavigationItem(
                    selected = true,
                    onClick = {
                        // A missing map still opens the dialog; only an empty one is rejected
                        if (activity.fileDownLoadMap?.isEmpty() == true) {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.no_files_selected_for_download),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // All three dialog states are written in the same click handler, so
                            // the next recomposition sees the new title and description together
                            // with the visible flag.
                            showDialog.value = true
                            // The title is a literal rather than a string resource, so readers of
                            // dialogTitle see exactly "Download" or "Delete".
                            dialogTitle.value = "Download"
                            // Tabs 1, 2 and 3 pick the snapshot, locked and parking prompts. Any
                            // other index, such as 0 or 5, falls to the generic videos prompt.
                            val msg = when (activity.currentTabIndex) {
                                1 -> activity.getString(R.string.are_you_sure_to_download_the_snapshots)
                                2 -> activity.getString(R.string.are_you_sure_to_download_the_locked_videos)
                                3 -> activity.getString(R.string.are_you_sure_to_download_the_parking_videos)
                                else -> activity.getString(R.string.are_you_sure_to_download_the_videos)
                            }
                            dialogDescription.value = msg
                        }
                    },
                    icon = cameraFilesDownloadIcon,
                    label = cameraFilesDownloadText
                )

                Divider(
                    modifier = Modifier
                        .height(70.dp)
                        .width(1.dp),
                    color = getColors().outline
                )

                // Delete mirrors Download and consults the same fileDownLoadMap to decide whether
                // anything is selected.
                BottomNavigationItem(
                    selected = true,
                    onClick = {
                        if (activity.fileDownLoadMap?.isEmpty() == true) {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.no_files_selected_for_delete),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            showDialog.value = true
                            dialogTitle.value = "Delete"
                            val msg = when (activity.currentTabIndex) {
                                // The tab mapping matches the download branch, for example index 3
                                // gives the parking delete prompt.
                                1 -> activity.getString(R.string.are_you_sure_to_delete_the_snapshot)
                                2 -> activity.getString(R.string.are_you_sure_to_delete_the_locked)
                                3 -> activity.getString(R.string.are_you_sure_to_delete_the_parking)
                                else -> activity.getString(R.string.are_you_sure_to_delete_the_videos)
                            }
                            dialogDescription.value = msg
                        }
                    },
                    icon = cameraFilesDeleteIcon,
                    label = cameraFilesDeleteText
                )
            }
        }
    }
}
