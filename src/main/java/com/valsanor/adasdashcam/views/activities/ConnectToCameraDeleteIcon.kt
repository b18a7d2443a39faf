/*
 * Draws the delete drawable as an icon tinted with the theme's onSurface color.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * A null contentDescription marks the icon as decorative, so accessibility services read no label
 * for it.
 */
val ConnectToCameraDeleteIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_delete),
        tint = getColors().onSurface,
        contentDescription = null
    )
}
