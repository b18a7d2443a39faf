package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.valsanor.adasdashcam.R

/**
 * The back icon of [MainActivity]'s toolbar.
 */
internal val mainBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.icon_back),
        contentDescription = "Back",
    )
}
