/*
 * Handles edits to the password field by storing the typed text and clearing that field's error.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

internal class WifiPasswordChanged(
    private val password: MutableState<String>,
    private val passwordError: MutableState<String?>
) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        password.value = newValue
        passwordError.value = null
    }
}
