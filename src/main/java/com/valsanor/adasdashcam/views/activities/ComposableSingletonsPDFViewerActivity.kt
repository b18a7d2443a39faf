/*
 * Holds one composable lambda that draws the Material filled back arrow icon, labelled "Back" for
 * accessibility services.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

object ComposableSingletonsPDFViewerActivity {
    internal val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back")
    }
}
