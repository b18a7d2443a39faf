/*
 * Renders one square album cell. It looks up the path at the given index and reads that path's
 * checked flag from the current tab's selection map. It then hands both to the activity's
 * thumbnail, with a click handler bound to that path.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LazyGridItemScope.AlbumGridItemContent(
    index: Int,
    filteredFiles: List<String>,
    selectedTabIndex: MutableIntState,
    loopSelectionMap: State<Map<String, Boolean>>,
    snapshotSelectionMap: State<Map<String, Boolean>>,
    activity: ConnectToCameraActivity,
    isSelecting: State<Boolean>
) {
    val filePath = filteredFiles[index]
    // Tab 0 reads the loop map and any other index reads the snapshot map; reading .value here
    // makes the cell recompose when the chosen map changes.
    val selectionMap = if (selectedTabIndex.intValue == 0) {
        loopSelectionMap.value
    } else {
        snapshotSelectionMap.value
    }
    // A path absent from the map counts as unchecked.
    val isChecked = selectionMap[filePath] ?: false
    Box(modifier = Modifier.fillMaxSize().aspectRatio(1f), contentAlignment = Alignment.TopStart) {
        // The listener is built anew on each recomposition, but it holds the state objects
        // themselves, so clicks see current values.
        activity.ThumbnailItem(
            filePath = filePath,
            isSelecting = isSelecting.value,
            isCurrentVideoChecked = isChecked,
            onClick = AlbumItemClickListener(activity, filePath, isSelecting, selectedTabIndex)
        )
    }
}
