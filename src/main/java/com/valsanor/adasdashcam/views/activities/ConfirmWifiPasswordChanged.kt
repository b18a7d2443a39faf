/*
 * Handles edits to the confirm-password field by storing the typed text and clearing that field's
 * error message.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

internal class ConfirmWifiPasswordChanged(
    private val confirmPassword: MutableState<String>,
    private val confirmPasswordError: MutableState<String?>
) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        confirmPassword.value = newValue
        confirmPasswordError.value = null
    }
}
