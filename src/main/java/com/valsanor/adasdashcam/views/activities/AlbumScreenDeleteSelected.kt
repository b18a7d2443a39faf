/*
 * Deletes the files marked in the active tab's selection map, then calls toggleSelecting,
 * schedules a file refresh and hides the dialog. The maps and index are read when the callback
 * runs, not when it is built.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlbumScreenDeleteSelected(
    private val activity: ConnectToCameraActivity,
    private val selectedTabIndex: MutableIntState,
    private val loopSelectionMap: State<Map<String, Boolean>>,
    private val snapshotSelectionMap: State<Map<String, Boolean>>,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Store selected files before deletion
        val selectedFiles = if (selectedTabIndex.intValue == 0) {
            loopSelectionMap.value
        } else {
            // Any index other than 0 uses the snapshot map. Only keys mapped to true are kept, so
            // {a=true, b=false} gives [a].
            snapshotSelectionMap.value
        }.filterValues { it }.keys.toList()

        // Delete the selected files
        activity.connectToCameraViewModel.deleteFileFromAlbum(selectedFiles)
        activity.connectToCameraViewModel.toggleSelecting(
            selectedTabIndex.intValue
        )

        // Refresh the album list after a short delay
        activity.lifecycleScope.launch {
            // The refresh runs 200 ms later on the activity's lifecycle scope, while the dialog
            // closes at once.
            delay(200)
            activity.connectToCameraViewModel.refreshFiles()
        }
        showDialog.value = false
    }
}
