/*
 * Writes each new email text into the shared Compose state, so anything reading it recomposes with
 * the latest value.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

internal class LoginActivityLoginScreenEmailChanged(
    private val emailState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(email: String) {
        emailState.value = email
    }

}
