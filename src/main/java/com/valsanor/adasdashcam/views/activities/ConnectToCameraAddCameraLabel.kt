/*
 * Renders the localized add-camera text as a label in the theme's onPrimary color at 13sp.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * The RowScope receiver lets this lambda be passed directly as the content of a Material button.
 */
val ConnectToCameraAddCameraLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.add_camera),
        color = getColors().onPrimary,
        fontSize = 13.sp
    )
}
