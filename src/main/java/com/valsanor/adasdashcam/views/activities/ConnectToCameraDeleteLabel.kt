/*
 * Shows the localized delete text in onSurface, matching the delete icon's tint.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * It has no RowScope receiver, so it fits plain composable slots.
 */
val ConnectToCameraDeleteLabel: @Composable () -> Unit = {
    Text(stringResource(id = R.string.delete), color = getColors().onSurface)
}
