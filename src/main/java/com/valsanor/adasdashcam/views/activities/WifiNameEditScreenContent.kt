/*
 * Renders the screen for editing the camera's WiFi name: a title, the naming rule, a single-line
 * SSID field, the camera's current name and a Save button. Keystrokes pass through
 * ssidTextChangeHandler into wifiSsidText, and the field's Done key runs keyboardActionHandler
 * with the keyboard controller and focus manager read during composition. Save checks the length
 * and characters of wifiSsidText before running ssidSaveAction. Both state holders are owned by
 * the caller, and reading their value here makes the screen recompose whenever they change.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * wifiSsidText is both shown and written by the field, cameraSSIDText is only read for display,
 * and activity supplies the field's leading icon and the target of ssidSaveAction.
 */
internal class WifiNameEditScreenContent(
    private val wifiSsidText: MutableState<String>,
    private val activity: EditWifiNamePasswordActivity,
    private val cameraSSIDText: State<String>
) {
    /**
     * As an operator, an instance can be called like a composable lambda taking padding;
     * innerPadding is applied before the fixed 16 dp, so content first clears the caller's insets
     * and then gets its own margin.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // CompositionLocals can only be read inside a composable, so both are captured here and
        // handed to the Done handler, which runs later, outside composition.
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The column is as wide as its widest child; the fillMaxWidth field stretches it
            // across the box, so Start-aligned texts sit at the left edge and the button is
            // centred on the screen.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title Text
                Text(
                    text = "WiFi Name",
                    modifier = Modifier.align(Alignment.Start),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Description Below
                Text(
                    text = "Only supports 4-22 digits, letters and numbers, special characters not allowed",
                    modifier = Modifier.align(Alignment.Start),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Input Field
                OutlinedTextField(
                    value = wifiSsidText.value,
                    onValueChange = ssidTextChangeHandler(wifiSsidText),
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(text = "SSID")
                    },
                    leadingIcon = activity.leadingIconContent,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    keyboardActions = KeyboardActions(onDone = keyboardActionHandler(keyboardController, focusManager)),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = getColors().primary,
                        focusedLabelColor = getColors().primary,
                        cursorColor = getColors().primary,
                        leadingIconColor = Color.Unspecified
                    )
                )
                // This shows cameraSSIDText, not the field's text, so typing leaves it unchanged
                // until the caller updates that state.
                Spacer(modifier = Modifier.height(16.dp))
                // SSID Description Below
                Text(
                    text = "Current camera Name : ${cameraSSIDText.value}",
                    modifier = Modifier.align(Alignment.Start),
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
                Spacer(modifier = Modifier.height(30.dp))

                // Only 4-22 letters and digits, as stated above, are sent; other input sends
                // nothing to the camera.
                Button(
                    onClick = {
                        if (wifiSsidText.value.length in 4..22 && wifiSsidText.value.all { it.isLetterOrDigit() }) {
                            // ssidSaveAction returns a function that is called at once. For
                            // example, "abc" fails at length 3, "Cam_01" fails on the underscore,
                            // and "Dashcam01" passes. isLetterOrDigit accepts any Unicode letter,
                            // so "Caméra1" also passes.
                            ssidSaveAction(activity, wifiSsidText)()
                        }
                    },
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .width(200.dp)
                        .height(46.dp)
                        .align(Alignment.CenterHorizontally),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = getColors().primary,
                    ),
                ) {
                    // The label is always white, whatever the theme, against the primary-coloured
                    // button.
                    Text(
                        text = "Save",
                        color = Color.White,
                    )
                }
            }
        }
    }
}
