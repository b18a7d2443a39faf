/*
 * Lays out the WiFi password form: a heading, a format hint, a password field, a re-type field and
 * a Continue button in one column. The four MutableState holders are owned by the caller and
 * passed in. The text fields read their values and error strings from those holders, and the
 * change, keyboard and submit handlers receive the same holders, so writes made there recompose
 * this layout. Each error holder drives both its field's error outline and a caption beneath that
 * field.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Holds no state of its own; every value shown comes from the injected holders, and the activity
 * is only handed to the submit handler.
 */
internal class WifiPasswordScreenContent(private val password: MutableState<String>, private val passwordError: MutableState<String?>, private val confirmPassword: MutableState<String>,
    private val confirmPasswordError: MutableState<String?>, private val activity: EditWifiNamePasswordActivity) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The controller and focus manager are read from the composition and passed into each
        // field's Done action; the controller is nullable where no software keyboard is available.
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current

        // The scaffold insets from innerPadding are applied first and a further 16 dp margin after
        // them, so content clears the bars and still keeps its own margin.
        Column(
            modifier = androidx.compose.ui.Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "WiFi Password",
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The format hint is fixed text; nothing in this layout checks input against it.
            Text(
                text = "Only supports 4-22 digits, letters and numbers, special characters not allowed",
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.body2
            )

            Spacer(modifier = Modifier.height(16.dp))
            // The change handler is created once under remember with no keys, so later
            // recompositions reuse the instance bound to the first password and passwordError
            // holders.
            OutlinedTextField(
                value = password.value,
                onValueChange = remember { WifiPasswordChanged(password, passwordError) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Password") },
                isError = passwordError.value != null,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                keyboardActions = KeyboardActions(onDone = WifiPasswordKeyboardAction(keyboardController, focusManager)),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent, cursorColor = getColors().primary, focusedIndicatorColor = getColors().primary, leadingIconColor = Color.Unspecified, focusedLabelColor = getColors().primary)
            )
            // The caption shows only while the error is non-null, the same test as isError above,
            // so the red outline and the message appear together.
            if (passwordError.value != null) {
                Text(
                    text = passwordError.value!!,
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
                    modifier = Modifier.padding(start = 16.dp)
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Same pattern as the password field but bound to the re-type holders, with its own
            // Done action type.
            OutlinedTextField(
                value = confirmPassword.value,
                onValueChange = remember { ConfirmWifiPasswordChanged(confirmPassword, confirmPasswordError) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Re-Type Password") },
                isError = confirmPasswordError.value != null,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                keyboardActions = KeyboardActions(onDone = ConfirmWifiPasswordKeyboardAction(keyboardController, focusManager)),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent, cursorColor = getColors().primary, focusedIndicatorColor = getColors().primary, leadingIconColor = Color.Unspecified, focusedLabelColor = getColors().primary)
            )
            if (confirmPasswordError.value != null) {
                Text(
                    text = confirmPasswordError.value!!,
                    color = MaterialTheme.colors.error,
                    style = MaterialTheme.typography.caption,
                    modifier = Modifier.padding(start = 16.dp)
                )
            }

            // The 30 dp gap separates the button from the last field or from its error caption
            // when one is shown.
            Spacer(modifier = Modifier.height(30.dp))
            // The submit handler is rebuilt on every recomposition and receives both entries and
            // both error holders plus the activity. Clip comes before sizing, so the 20 dp
            // rounding fits the 200 by 46 dp button, which is centred although the column aligns
            // children to the start.
            Button(
                onClick = WifiPasswordSubmit(activity, password, passwordError, confirmPassword, confirmPasswordError),
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .width(200.dp)
                    .height(46.dp)
                    .align(Alignment.CenterHorizontally),
                colors = ButtonDefaults.buttonColors(backgroundColor = getColors().primary)
            ) {
                Text(
                    text = "Continue",
                    style = MaterialTheme.typography.button
                )
            }
        }
    }
}
