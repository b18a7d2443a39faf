/*
 * Adds one grid cell per entry of the already filtered path list. Each cell gets its index and the
 * shared tab, selection and selecting-mode state, so AlbumGridItemContent can render it.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

fun LazyGridScope.AlbumGridContent(
    filteredFiles: List<String>,
    selectedTabIndex: MutableIntState,
    loopSelectionMap: State<Map<String, Boolean>>,
    snapshotSelectionMap: State<Map<String, Boolean>>,
    activity: ConnectToCameraActivity,
    isSelecting: State<Boolean>
) {
    // Items are counted by size and passed only an index, so each cell indexes back into
    // filteredFiles to find its path.
    items(filteredFiles.size) { index ->
        AlbumGridItemContent(
            index = index,
            filteredFiles = filteredFiles,
            selectedTabIndex = selectedTabIndex,
            loopSelectionMap = loopSelectionMap,
            snapshotSelectionMap = snapshotSelectionMap,
            activity = activity,
            isSelecting = isSelecting
        )
    }
}
