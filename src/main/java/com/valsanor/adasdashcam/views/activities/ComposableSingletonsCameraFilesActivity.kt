package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Each lambda lives in a val of this object, so one instance is created and reused wherever it is
 * passed. Callers never build a new one per call.
 */
// Named after this file, since the compiler makes its own
// ComposableSingletons$CameraFilesActivityKt for CameraFilesActivity.kt.
internal object ComposableSingletonsCameraFilesActivity {

    internal val okText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.ok)
        )
    }

    internal val cancelText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.cancel)
        )
    }

    /**
     * The RowScope receiver means this fits only a row-content slot. getColors() is read on each
     * composition, so the color is not fixed at creation.
     */
    internal val okLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.ok),
            color = getColors().primary,
            fontWeight = FontWeight.SemiBold
        )
    }

    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.cancel),
            color = getColors().primary,
            fontWeight = FontWeight.SemiBold
        )
    }
}
