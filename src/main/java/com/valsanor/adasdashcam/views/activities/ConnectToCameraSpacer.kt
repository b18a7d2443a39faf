/*
 * Inserts a fixed 36dp horizontal gap between neighboring items.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Only the width is set, so the spacer adds no vertical space of its own.
 */
val ConnectToCameraSpacer: @Composable () -> Unit = {
    Spacer(modifier = Modifier.width(36.dp))
}
