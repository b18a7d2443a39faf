/*
 * Provides a semibold OK label in the theme's primary color, styled the same as the cancel label.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * The RowScope receiver lets this lambda be passed as a button's content.
 */
val ConnectToCameraOkLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.ok),
        color = getColors().primary,
        fontWeight = FontWeight.SemiBold
    )
}
