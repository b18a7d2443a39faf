/*
 * Change callback that stores each edited TextFieldValue of the slave server address.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SlaveServerAddressChange(
    private val slaveServerAddress: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newValue: TextFieldValue) {
        // The value is assigned unfiltered, so any text is accepted.
        slaveServerAddress.value = newValue
    }
}
