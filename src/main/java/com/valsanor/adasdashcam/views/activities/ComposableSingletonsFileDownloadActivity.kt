package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Composable instances for the file download activity.
 */
// Named after this file, since the compiler makes its own
// ComposableSingletons$FileDownloadActivityKt for FileDownloadActivity.kt.
object ComposableSingletonsFileDownloadActivity {
    /**
     * Each entry is one stateless lambda, so the same object is reused on every composition. It
     * holds only while the body captures nothing.
     */
    internal val downloadFilesTitle: @Composable () -> Unit = {
        Text(text = "Download Files")
    }

    internal val closeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }

    /**
     * A RowScope receiver, so this fits a Row-scoped content slot.
     */
    internal val emptyRowContent: @Composable RowScope.() -> Unit = {}

    /**
     * LazyItemScope receiver, so this is only valid as lazy-list item content.
     */
    internal val emptyItemContent: @Composable LazyItemScope.() -> Unit = {}

    internal val confirmLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Confirm", fontSize = 12.sp)
    }

    internal val dismissLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Dismiss", fontSize = 12.sp)
    }

    // The stop-download dialog's title and text.
    internal val stopDownloadTitle: @Composable () -> Unit = {
        Text(text = "Stop Download", color = getColors().onSurface, fontWeight = FontWeight.SemiBold)
    }

    internal val stopDownloadText: @Composable () -> Unit = {
        Text(text = "Do you want to stop downloading the files?", color = getColors().onSurface)
    }
}
