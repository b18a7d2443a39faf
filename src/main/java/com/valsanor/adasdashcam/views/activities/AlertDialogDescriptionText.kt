package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.ui.theme.getColors
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/** Renders the alert dialog's description text */
internal class AlertDialogDescriptionText(private val alertDescription: String) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the change flags report nothing changed and the composer allows skipping, the
        // previous output is kept.
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1320639262, changed, -1,
                    "com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity.AlertDialogBox.<anonymous> (ConnectToCameraActivity.kt:1235)")
            }
            // Description is 16sp in the onSurface colour, with no weight set.
            Text(text = alertDescription, color = getColors().onSurface, fontSize = 16.sp)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
