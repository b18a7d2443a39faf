/*
 * Click handler for the login button, held as a function object over the activity and the two form
 * state holders. Each call reads the current field values and either shows a short toast for the
 * first failed check or passes the values to the activity's login view model.
 */
package com.valsanor.adasdashcam.views.activities

import android.util.Patterns
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.valsanor.adasdashcam.R

internal class LoginButtonClick(
    activity: LoginActivity,
    email: MutableState<String>,
    password: MutableState<String>
) : () -> Unit {
    private val activity: LoginActivity
    private val email: MutableState<String>
    private val password: MutableState<String>

    init {
        this.activity = activity
        this.email = email
        this.password = password
    }

    override fun invoke() {
        // Email is checked before password, so when both are invalid only the email toast appears.
        // A password is only checked for being non-empty, with no format rule.
        if (email.value.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email.value).matches())
            Toast.makeText(activity, activity.getString(R.string.please_enter_a_valid_email), Toast.LENGTH_SHORT)
                .show()
        else if (password.value.isNullOrEmpty())
            Toast.makeText(activity, activity.getString(R.string.please_enter_a_password), Toast.LENGTH_SHORT)
                .show()
        else {
            activity.loginViewModel.login(
                email.value,
                password.value
            )
            activity
                .loginViewModel
                .trackUserLogin(email.value)
        }
    }

}
