/*
 * Draws the password-visibility icon from the shared flag, in the theme's primary color. It shows
 * an open eye while the password is visible and a crossed eye while it is hidden.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.valsanor.adasdashcam.ui.theme.getColors

internal class LoginActivityLoginScreenPasswordVisibilityIcon(
    private val passwordVisibleState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            // The content description names the action a tap would take, so screen readers say
            // "Hide password" while the text is shown.
            Icon(
                if (passwordVisibleState.value) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                if (passwordVisibleState.value) "Hide password" else "Show password",
                tint = getColors().primary
            )
    }

}
