/*
 * Submit action that validates both password fields through the activity and saves the password
 * only when both pass.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

internal class WifiPasswordSubmit(
    private val activity: EditWifiNamePasswordActivity,
    private val password: MutableState<String>,
    private val passwordError: MutableState<String?>,
    private val confirmPassword: MutableState<String>,
    private val confirmPasswordError: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        val checkPassword = activity.validatePassword(password, passwordError)

        // This is computed before the test rather than inside a chained &&, so the confirm check
        // runs even when the first check fails.
        val checkConfirmPassword = activity.validateConfirmPassword(
            confirmPassword,
            password,
            confirmPasswordError
        )

        if (checkPassword && checkConfirmPassword) {
            // This is reached only when both checks returned true.
            activity.editWifiNamePasswordViewModel.setWifiPassword(password.value)
        }
    }
}
