/*
 * Change callback that stores each edited TextFieldValue of the slave server port.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SlaveServerPortChange(
    private val slaveServerPort: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newValue: TextFieldValue) {
        // There is no digit check, so letters are stored too.
        slaveServerPort.value = newValue
    }
}
