/*
 * Keyboard action for the password field that ends editing by hiding the soft keyboard and
 * clearing focus.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class WifiPasswordKeyboardAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(keyboardScope: KeyboardActionScope) {
        // The controller may be null, so the safe call skips hiding.
        keyboardController?.hide()
        focusManager.clearFocus()
    }
}
