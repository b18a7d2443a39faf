package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Trailing button of the password field. It toggles passwordVisibleState and draws the eye icon.
 */
internal class LoginActivityLoginScreenPasswordVisibilityButton(
    private val passwordVisibleState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x0000000b) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -987697079,
                    changed,
                    -1,
                    "com.valsanor.adasdashcam.views.activities.LoginActivity.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginActivity.kt:267)"
                )
            }
            // This group must open and close in pairs around the remembered handler so slot
            // positions stay stable.
            composer.startReplaceableGroup(-1296814424)
            val state = passwordVisibleState
            var onClick = composer.rememberedValue()
            // The toggle handler is created once and remembered afterwards
            if (onClick === Composer.Empty) {
                onClick = LoginActivityLoginScreenPasswordVisibilityToggle(
                    state
                )
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            // The button is shown and clickable, and tapping it runs the remembered toggle
            // handler.
            IconButton(
                onClick as Function0<Unit>,
                null,
                false,
                null,
                composableLambda(
                    composer,
                    -1017834963,
                    true,
                    LoginActivityLoginScreenPasswordVisibilityIcon(passwordVisibleState)
                ) as Function2<Composer, Int, Unit>,
                composer,
                24582,
                14
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
