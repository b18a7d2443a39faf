package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

internal val cameraFilesBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_back),
        tint = getColors().onSurface,
        contentDescription = "Back"
    )
}

/**
 * Shares R.string.download with cameraFilesDownloadText; editing that string changes both the
 * spoken and visible label.
 */
internal val cameraFilesDownloadIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_download),
        tint = getColors().onSurface,
        contentDescription = stringResource(id = R.string.download)
    )
}

internal val cameraFilesDownloadText: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.download), color = getColors().onSurface)
}

/**
 * Spoken label comes from R.string.delete_file, while cameraFilesDeleteText shows R.string.delete,
 * so the two can read differently.
 */
internal val cameraFilesDeleteIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_delete),
        tint = getColors().onSurface,
        contentDescription = stringResource(id = R.string.delete_file)
    )
}

internal val cameraFilesDeleteText: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.delete), color = getColors().onSurface)
}
