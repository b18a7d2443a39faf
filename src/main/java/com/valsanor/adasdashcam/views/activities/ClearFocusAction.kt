/*
 * Keyboard action callback that hides the soft keyboard and then clears focus, so the editing
 * session ends.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ClearFocusAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(keyboardScope: KeyboardActionScope) {
        // The controller is nullable; when it is null, hiding is skipped but focus is still
        // cleared.
        keyboardController?.hide()
        focusManager.clearFocus()
    }
}
