package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class LicensePlateNumberChange(
    private val licensePlateNumber: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newValue: TextFieldValue) {
        // Runs on every keystroke and hands the full TextFieldValue to the field state.
        licensePlateNumber.value = newValue
    }
}
