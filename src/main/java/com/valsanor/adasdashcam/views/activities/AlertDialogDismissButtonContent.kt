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

/** Renders the alert dialog's dismiss button */
internal class AlertDialogDismissButtonContent(private val onDismiss: () -> Unit) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the change flags report nothing changed and the composer allows skipping, the
        // previous output is kept.
        if ((changed and 0b1011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1568607456, changed, -1,
                    "com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity.AlertDialogBox.<anonymous> (ConnectToCameraActivity.kt:1254)")
            }
            // Reuse the click handler across recompositions while onDismiss is unchanged
            composer.startReplaceableGroup(823868335)
            // True when onDismiss is a different instance than in the last composition.
            val onDismissChanged = composer.changedInstance(onDismiss)
            var onClick = composer.rememberedValue()
            // Composer.Empty means nothing is remembered yet, so a wrapper is built on first
            // composition or when onDismiss changes.
            if (onDismissChanged || onClick === Composer.Empty) {
                onClick = AlertDialogDismissClick(onDismiss)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onClickAction = onClick as () -> Unit
            // The group must close before Button so the group's start and end stay paired.
            composer.endReplaceableGroup()
            Button(
                onClick = onClickAction,
                colors = ButtonDefaults.buttonColors(backgroundColor = getColors().secondary),
                content = `ComposableSingletons$ConnectToCameraActivityKt`.`lambda-9`
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
