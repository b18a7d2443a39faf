package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/** Label of the bottom bar camera button */
internal class BottomBarCameraAccessLabel(private val isCameraDisconnected: Boolean) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // When the change flags report nothing changed and the composer allows skipping, the
        // previous output is kept.
        if ((changed and 0b1010001) == 0b10000 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-862586345, changed, -1,
                    "com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity.BottomBarCameraAccess.<anonymous>.<anonymous>.<anonymous> (ConnectToCameraActivity.kt:787)")
            }
            // Label text follows the same isCameraDisconnected value that picks the click branch,
            // so the label names the action taken.
            Text(
                text = if (isCameraDisconnected) stringResource(R.string.connect_to_camera) else stringResource(R.string.access_camera),
                color = getColors().onPrimary,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
