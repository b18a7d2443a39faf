/*
 * Renders one lazy-list row. It takes the file at index and passes its name, time, download status
 * and progress to the activity's DownLoadScreenItem.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel

@Composable
fun LazyItemScope.DownloadFileItem(
    activity: FileDownloadActivity,
    downloadFileList: State<List<DownloadFileModel>>,
    downloadProgress: State<Map<Int, Int>>,
    index: Int
) {
    val fileModel = downloadFileList.value[index]
    if (fileModel != null) {
        // A file id with no entry gives 0: with progress {3=40}, file 3 shows 40 and file 5 shows
        // 0.
        val progress = downloadProgress.value[fileModel.id] ?: 0
        // name and time must be non-null, because !! throws otherwise.
        activity.DownLoadScreenItem(
            fileModel.name!!,
            fileModel.time!!,
            fileModel.isDownloaded, // Pass the download status
            progress // Pass the actual progress
        )
    }
}
