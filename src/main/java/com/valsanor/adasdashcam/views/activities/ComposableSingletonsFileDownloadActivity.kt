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
    internal val lambda_1: @Composable () -> Unit = {
        Text(text = "Download Files")
    }

    internal val lambda_2: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }

    /**
     * A RowScope receiver, so this fits a Row-scoped content slot.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {}

    /**
     * LazyItemScope receiver, so this is only valid as lazy-list item content.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {}

    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text(text = "Confirm", fontSize = 12.sp)
    }

    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text(text = "Dismiss", fontSize = 12.sp)
    }

    // The stop-download dialog's title and text.
    internal val lambda_7: @Composable () -> Unit = {
        Text(text = "Stop Download", color = getColors().onSurface, fontWeight = FontWeight.SemiBold)
    }

    internal val lambda_8: @Composable () -> Unit = {
        Text(text = "Do you want to stop downloading the files?", color = getColors().onSurface)
    }
}
