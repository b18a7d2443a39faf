package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Top-level value: callers share one lambda instance rather than a new one per recomposition.
 */
internal val aboutBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_back),
        contentDescription = "Back",
        tint = getColors().onSurface
    )
}

/**
 * Empty 24dp action slot keeps space on the trailing side of the bar.
 */
internal val aboutTopBarActions: @Composable RowScope.() -> Unit = {
    Spacer(
        modifier = Modifier.size(24.dp)
    )
}
