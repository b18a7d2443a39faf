/*
 * Provides a semibold cancel label in the theme's primary color, styled the same as the OK label.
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
 * No font size is set, so the size comes from the surrounding text style.
 */
val ConnectToCameraCancelLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.cancel),
        color = getColors().primary,
        fontWeight = FontWeight.SemiBold
    )
}
