/*
 * Change callback that stores each edited TextFieldValue of the primary server protocol.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class PrimaryServerProtocolChange(
    private val primaryServerProtocol: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newValue: TextFieldValue) {
        // The value is assigned unfiltered, so any text is accepted.
        primaryServerProtocol.value = newValue
    }
}
