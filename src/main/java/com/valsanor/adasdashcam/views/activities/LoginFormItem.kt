/*
 * Builds the login form as one item of a lazy list: a bold title, an email field, a password field
 * with a show/hide toggle, and a remember-me checkbox. The text of each field comes from
 * MutableState holders owned by the caller, and edits go to change-handler objects built around
 * those holders. The password toggle flips passwordVisible directly, and the recomposition that
 * follows swaps both the icon and the masking. The checkbox only reads rememberMe, and its change
 * handler is given the activity and both field holders, so whatever it updates is decided there
 * rather than in this form.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

@Composable
internal fun LazyItemScope.LoginFormItem(
    email: MutableState<String>,
    password: MutableState<String>,
    passwordVisible: MutableState<Boolean>,
    rememberMe: State<Boolean>,
    activity: LoginActivity
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.log_in),
            color = getColors().onBackground,
            style = TextStyle(
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        )
        Spacer(Modifier.height(16.dp))
        // ImeAction.Next makes the keyboard's action key move on rather than finish, leading the
        // user toward the password field below. The email keyboard type only changes which
        // keyboard layout is offered; it does not validate the text.
        OutlinedTextField(
            email.value ?: "",
            // The change handler is created once and kept across recompositions
            onValueChange = remember { LoginActivityLoginScreenEmailChanged(email) },
            Modifier.fillMaxWidth().padding(
                vertical = 8.dp
            ),
            label = { Text(stringResource(R.string.email)) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = getColors().onSurface,
                backgroundColor = getColors().surface,
                cursorColor = getColors().primary,
                focusedBorderColor = getColors().primary,
                unfocusedBorderColor = getColors().onSurface
                    .copy(alpha = 0.5f),
                focusedLabelColor = getColors().primary,
                unfocusedLabelColor = getColors().onSurface
                    .copy(alpha = 0.7f)
            )
        )
        // Like the email handler, this one is remembered with no keys, so it stays bound to the
        // password holder passed at first composition even if a different holder is passed later.
        // ImeAction.Done marks this as the last field.
        OutlinedTextField(
            password.value ?: "",
            onValueChange = remember { LoginActivityLoginScreenPasswordChanged(password) },
            Modifier.fillMaxWidth().padding(
                vertical = 8.dp
            ),
            label = { Text(stringResource(R.string.password)) },
            trailingIcon = {
                IconButton(
                    onClick = { passwordVisible.value = !passwordVisible.value }
                ) {
                    // The icon and the masking both read passwordVisible. While it is true, the
                    // text is shown plainly and the icon is VisibilityOff. While it is false, the
                    // text is masked and the icon is Visibility.
                    Icon(
                        imageVector = if (passwordVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                        contentDescription = stringResource(R.string.show_password),
                        tint = getColors().onSurface
                    )
                }
            },
            visualTransformation = if (passwordVisible.value)
                VisualTransformation.None
            else
                PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = getColors().onSurface,
                backgroundColor = getColors().surface,
                cursorColor = getColors().primary,
                focusedBorderColor = getColors().primary,
                unfocusedBorderColor = getColors().onSurface
                    .copy(alpha = 0.5f),
                focusedLabelColor = getColors().primary,
                unfocusedLabelColor = getColors().onSurface
                    .copy(alpha = 0.7f)
            )
        )
        Spacer(Modifier.height(8.dp))
        // SpaceBetween has no visible effect here because the row holds a single child, so the
        // checkbox group sits at the start.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Unlike the text-field handlers, a new handler object is created on every
                // recomposition. The box shows rememberMe, which this form never writes, so the
                // box changes only if the handler's work ends up updating that state.
                Checkbox(
                    checked = rememberMe.value,
                    onCheckedChange = LoginActivityLoginScreenRememberMeChanged(activity, email, password),
                    colors = CheckboxDefaults.colors(
                        checkedColor = getColors().primary,
                        uncheckedColor = getColors().onSurface
                            .copy(alpha = 0.6f),
                        checkmarkColor = getColors().onPrimary
                    )
                )
                // The label colour follows the same rememberMe value: primary while checked,
                // onSurface otherwise.
                Text(
                    stringResource(R.string.remember_me),
                    color = if (rememberMe.value)
                        getColors().primary
                    else
                        getColors().onSurface
                )
            }
        }
    }
}
