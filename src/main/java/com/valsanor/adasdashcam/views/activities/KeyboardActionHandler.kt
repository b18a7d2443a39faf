/*
 * Builds a keyboard-action lambda that hides the software keyboard and then clears focus.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

fun keyboardActionHandler(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager
): KeyboardActionScope.() -> Unit {
        return {
                // A null controller skips hiding, but focus is still cleared below.
                keyboardController?.hide()
                focusManager.clearFocus()
        }
}
