/*
 * Builds the download screen's top bar titled "Download Files", with no action buttons. Its
 * navigation icon is CloseIconButtonContent, so tapping X sets showDialog to true.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun DownloadTopBarContent(showDialog: MutableState<Boolean>) {
    TopAppBar(
        title = { Text(text = "Download Files") },
        navigationIcon = { CloseIconButtonContent(showDialog) },
        actions = {},
        backgroundColor = MaterialTheme.colors.onPrimary
    )
}
