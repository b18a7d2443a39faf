package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.valsanor.adasdashcam.ui.theme.getColors
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/** Renders the alert dialog's confirm button */
internal class AlertDialogConfirmButtonContent(private val onConfirm: () -> Unit) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the change flags report nothing changed and the composer allows skipping, the
        // previous output is kept.
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are recorded only while a trace is running.
            if (isTraceInProgress()) {
                traceEventStart(1816575650, changed, -1,
                    "com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity.AlertDialogBox.<anonymous> (ConnectToCameraActivity.kt:1242)")
            }
            // Uses the theme's secondary colour and calls onConfirm directly on click.
            Button(
                onClick = onConfirm,
                colors = ButtonDefaults.buttonColors(backgroundColor = getColors().secondary),
                content = `ComposableSingletons$ConnectToCameraActivityKt`.`lambda-8`
            )
            // Closes the trace section opened before the button.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
