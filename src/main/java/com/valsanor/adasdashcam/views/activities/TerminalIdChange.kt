package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class TerminalIdChange(
    private val terminalId: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newValue: TextFieldValue) {
        // Forwards each edit, selection included, to the shared terminal ID state.
        terminalId.value = newValue
    }
}
