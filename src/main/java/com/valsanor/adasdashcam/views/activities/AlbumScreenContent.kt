/*
 * Lays out the album screen: a message when there are no paths, otherwise a tab row above a
 * three-column thumbnail grid. The selected tab index is the shared state that drives the layout.
 * The tab row highlights it, the path list is split by the .mp4 suffix according to it, and each
 * grid cell picks its selection map by it. The selection maps and the selecting flag are only
 * passed down to the cells.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun AlbumScreenContent(
    innerPadding: PaddingValues,
    filePaths: State<List<String>>,
    selectedTabIndex: MutableIntState,
    activity: ConnectToCameraActivity,
    loopSelectionMap: State<Map<String, Boolean>>,
    snapshotSelectionMap: State<Map<String, Boolean>>,
    isSelecting: State<Boolean>
) {
    // The emptiness check uses the unfiltered list. If every path falls in one tab, the other tab
    // still shows the tab row with an empty grid rather than the message.
    if (filePaths.value.isEmpty()) {
        // Both branches keep clear of the scaffold's bars through innerPadding.
        BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
            Text(text = "No files found")
        }
    } else {
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            TabRow(
                selectedTabIndex = selectedTabIndex.intValue,
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = MaterialTheme.colors.onPrimary,
                indicator = { tabPositions -> AlbumScreenTabIndicator(selectedTabIndex)(tabPositions) },
                tabs = AlbumScreenTabs(selectedTabIndex, activity)
            )

            // Tab 0 shows the .mp4 recordings, the other tab everything else
            val selectedFiles = if (selectedTabIndex.intValue == 0) {
                // The split reruns on each recomposition; for example [a.mp4, b.jpg, c.mp4] gives
                // two cells on tab 0 and one on tab 1.
                filePaths.value.filter { it.endsWith(".mp4") }
            } else {
                filePaths.value.filter { !it.endsWith(".mp4") }
            }

            // Fixed(3) divides the width into three equal columns, and each cell squares itself
            // through aspectRatio(1f).
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                content = {
                    AlbumGridContent(
                        filteredFiles = selectedFiles,
                        selectedTabIndex = selectedTabIndex,
                        loopSelectionMap = loopSelectionMap,
                        snapshotSelectionMap = snapshotSelectionMap,
                        activity = activity,
                        isSelecting = isSelecting
                    )
                }
            )
        }
    }
}
