package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable

/**
 * Unlike the empty-title variant, this bar keeps TopAppBar's default elevation, so it casts a
 * shadow.
 */
val ConnectToCameraTopBar: @Composable () -> Unit = {
    TopAppBar(
        title = { },
        backgroundColor = MaterialTheme.colors.onPrimary
    )
}
