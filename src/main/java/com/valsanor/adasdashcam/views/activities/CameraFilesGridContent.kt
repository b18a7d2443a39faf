/*
 * Fills a lazy grid with one cell per paged video, then adds at most one status cell chosen from
 * the paging load states. The checks run in order (refresh loading, append loading, append error,
 * end of pagination), and only the first match applies. An append error or the end of pagination
 * also clears the activity's loading flag.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.Text
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.valsanor.adasdashcam.model.dataBaseModels.VideoFile
import com.valsanor.adasdashcam.ui.theme.getColors

class CameraFilesGridContent(
    private val lazyVideoList: LazyPagingItems<VideoFile>,
    private val activity: CameraFilesActivity,
    private val selectionMap: Map<String, Boolean>,
    private val isSelecting: Boolean
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyVerticalGrid: LazyGridScope) {
        // The count is how many items the paging list currently knows about, and
        // CameraFilesItemsContent renders each index using the shared selection map.
        lazyVerticalGrid.items(lazyVideoList.itemCount, itemContent = CameraFilesItemsContent(
            activity, lazyVideoList, selectionMap, isSelecting)
        )

        // Refresh is checked first, so while a refresh is loading no append error is shown.
        if (lazyVideoList.loadState.refresh is LoadState.Loading) {
            lazyVerticalGrid.item {
                CameraFilesRefreshLoading(activity)
            }
        } else if (lazyVideoList.loadState.append is LoadState.Loading) {
            lazyVerticalGrid.item { CameraFilesAppendLoading(activity) }
        } else if (lazyVideoList.loadState.append is LoadState.Error) {
            activity.loading = false
            val e = lazyVideoList.loadState.append as LoadState.Error
            lazyVerticalGrid.item {
                Text(
                    text = "Error: ${e.error.localizedMessage}",
                    color = getColors().error
                )
            }
        } else if (lazyVideoList.loadState.append.endOfPaginationReached) {
            activity.loading = false
        }
    }
}
