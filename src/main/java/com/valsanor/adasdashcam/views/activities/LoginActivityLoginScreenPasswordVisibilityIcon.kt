package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Eye icon for the password field. Reading passwordVisibleState here makes the icon recompose when
 * the value flips.
 */
internal class LoginActivityLoginScreenPasswordVisibilityIcon(
    private val passwordVisibleState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x0000000b) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1017834963,
                    changed,
                    -1,
                    "com.valsanor.adasdashcam.views.activities.LoginActivity.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginActivity.kt:268)"
                )
            }
            // While the password is visible, the icon is Visibility and the description is "Hide
            // password", naming what a tap will do. Both the icon and the description read the
            // same state.
            Icon(
                if (LoginActivity.`LoginScreen$lambda$8`(
                        passwordVisibleState
                    )
                ) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                if (LoginActivity.`LoginScreen$lambda$8`(
                        passwordVisibleState
                    )
                ) "Hide password" else "Show password",
                null,
                getColors().primary,
                composer,
                0,
                4
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
