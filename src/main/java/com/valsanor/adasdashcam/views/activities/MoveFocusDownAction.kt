/*
 * Keyboard action callback that moves focus to the element below, so confirming one field advances
 * to the next.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class MoveFocusDownAction(
    private val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(keyboardScope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
