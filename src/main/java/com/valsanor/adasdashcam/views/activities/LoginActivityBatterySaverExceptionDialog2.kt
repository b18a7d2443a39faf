package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Content of the battery-saver exception dialog's button. The runtime supplies the Composer and
 * changed flags on each recomposition.
 */
internal class LoginActivityBatterySaverExceptionDialog2(
    private val onDismiss: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the composer is skipping and the changed bits masked by 0x0b equal
        // 2. In that case the group is skipped and the previous output is kept.
        if ((changed and 0x0000000b) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1241410005,
                    changed,
                    -1,
                    "com.valsanor.adasdashcam.views.activities.LoginActivity.BatterySaverExceptionDialog.<anonymous> (LoginActivity.kt:398)"
                )
            }
            // This start must stay paired with the end below so remembered slots line up across
            // recompositions.
            composer.startReplaceableGroup(-1896183926)
            val dismissChanged = composer.changedInstance(onDismiss)
            var onClick = composer.rememberedValue()
            // Create a new click handler only when onDismiss changed or nothing is remembered yet
            if (dismissChanged || onClick === Composer.Empty) {
                onClick = BatterySaverExceptionDialogDismiss(onDismiss)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            // The button uses the theme's secondary color, and its label comes from a shared
            // lambda singleton.
            Button(
                onClick as Function0<Unit>,
                null,
                false,
                null,
                null,
                null,
                null,
                ButtonDefaults.buttonColors(
                    getColors().secondary,
                    0L,
                    0L,
                    0L,
                    composer,
                    ButtonDefaults.`$stable` shl 12,
                    14
                ),
                null,
                `ComposableSingletons$LoginActivityKt`.`lambda-5`,
                composer,
                805306368,
                382
            )
            // Closes the trace only when one is active, mirroring the start check above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
