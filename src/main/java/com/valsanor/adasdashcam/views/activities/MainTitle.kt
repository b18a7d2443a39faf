package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valsanor.adasdashcam.R

/**
 * The title of [MainActivity]'s toolbar.
 */
internal val mainTitle: @Composable () -> Unit = {
    Text(text = stringResource(R.string.app_name))
}
