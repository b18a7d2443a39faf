/*
 * Change callback that stores each edited TextFieldValue of the slave server protocol.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SlaveServerProtocolChange(
    private val slaveServerProtocol: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newValue: TextFieldValue) {
        // The value is assigned unfiltered, so any text is accepted.
        slaveServerProtocol.value = newValue
    }
}
