/*
 * Inverts the shared password-visibility flag each time it is called, so true becomes false and
 * false becomes true.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

internal class LoginActivityLoginScreenPasswordVisibilityToggle(
    private val passwordVisibleState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        passwordVisibleState.value = !passwordVisibleState.value
    }

}
