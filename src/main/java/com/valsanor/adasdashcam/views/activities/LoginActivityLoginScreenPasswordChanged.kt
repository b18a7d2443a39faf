/*
 * Writes each new password text into the shared Compose state, so the field recomposes showing it.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

internal class LoginActivityLoginScreenPasswordChanged(
    private val passwordState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(password: String) {
        passwordState.value = password
    }

}
