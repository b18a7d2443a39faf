package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class DeviceNumberChange(
    private val deviceNumber: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newValue: TextFieldValue) {
        // Called on each edit; passes the whole TextFieldValue, selection included, to the
        // field state.
        deviceNumber.value = newValue
    }
}
