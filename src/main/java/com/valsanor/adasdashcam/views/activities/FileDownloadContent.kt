/*
 * Lays out the download screen body inside the scaffold's inner padding plus a 16 dp margin: one
 * summary item built from the downloaded count and the file list, then one row per list entry.
 * Every input is a Compose State, so reading them here recomposes the column when the list, the
 * count or the progress map changes.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel

class FileDownloadContent(
    private val downloadedFilesCount: State<Int>,
    private val downloadFileList: State<List<DownloadFileModel>>,
    private val activity: FileDownloadActivity,
    private val downloadProgress: State<Map<Int, Int>>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            item {
                DownloadSuccessText(
                    downloadedFilesCount,
                    downloadFileList
                )
            }
            // Rows are keyed by index only, and DownloadFileItem reads the list itself. An empty
            // list leaves just the top bar and summary.
            items(downloadFileList.value.size) {
                // it is the row index; each row receives the whole list and progress map and picks
                // out its own entry.
                DownloadFileItem(activity, downloadFileList, downloadProgress, it)
            }
        }
    }
}
