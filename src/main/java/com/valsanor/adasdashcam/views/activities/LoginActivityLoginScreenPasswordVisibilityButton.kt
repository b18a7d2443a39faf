/*
 * Builds the password field's show/hide button. A remembered toggle handles clicks, and a
 * visibility icon draws the content; both wrap the same state object.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class LoginActivityLoginScreenPasswordVisibilityButton(
    private val passwordVisibleState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            // The toggle handler is created once and remembered afterwards
            val onClick = remember {
                LoginActivityLoginScreenPasswordVisibilityToggle(
                    passwordVisibleState
                )
            }
            // Because the click handler and the icon share passwordVisibleState, a click flips the
            // flag and the icon redraws with the other glyph.
            IconButton(
                onClick,
                content = LoginActivityLoginScreenPasswordVisibilityIcon(passwordVisibleState)
            )
    }

}
