/*
 * Renders a flat top app bar with an empty title on the theme's onPrimary background.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * An elevation of 0.dp removes the shadow that would separate the bar from the content below.
 */
val ConnectToCameraEmptyTitleTopBar: @Composable () -> Unit = {
    TopAppBar(
        title = ConnectToCameraEmptyContent,
        backgroundColor = MaterialTheme.colors.onPrimary,
        elevation = 0.dp
    )
}
