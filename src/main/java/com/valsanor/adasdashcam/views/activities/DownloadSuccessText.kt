/*
 * Shows a dimmed status line from the download_successful resource, filled with the number of
 * downloaded files and the size of the list.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel

/**
 * Reading both State values here makes the text recompose whenever the count or the list changes.
 */
@Composable
fun LazyItemScope.DownloadSuccessText(
    downloadedFilesCount: State<Int>,
    downloadFileList: State<List<DownloadFileModel>>
) {
    // Display success message

    val downloadSuccessMessage = stringResource(
        R.string.download_successful,
        downloadedFilesCount.value.toString(),
        downloadFileList.value.size
    )

    // With 3 of 5 files done, the resource gets "3" and 5 as its arguments. The onSurface colour
    // at 0.7 alpha draws the line lighter than normal text.
    Text(
        text = downloadSuccessMessage,
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
        fontSize = 12.sp,
        modifier = Modifier.padding(4.dp),
        textAlign = TextAlign.Start
    )
}
