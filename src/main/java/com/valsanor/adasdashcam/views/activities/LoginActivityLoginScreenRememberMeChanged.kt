/*
 * Forwards a changed remember-me flag to the activity's login view model, together with the email
 * and password held in state.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

internal class LoginActivityLoginScreenRememberMeChanged(
    private val activity: LoginActivity,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        // The email and password are read when the callback runs, not when it is built, so the
        // values typed last are sent.
        activity.loginViewModel.onRememberMeCheckedChanged(
            checked,
            emailState.value,
            passwordState.value
        )
    }

}
