/*
 * Provides row-scoped composable content that reserves a blank 24 dp square and draws nothing.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The RowScope receiver means it can only be invoked inside row content.
 */
internal val platformSettingsTopBarActions: @Composable RowScope.() -> Unit = {
    // A fixed 24 dp spacer in the row.
    Spacer(
        modifier = Modifier.size(24.dp),
    )
}
