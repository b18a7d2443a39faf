/*
 * Change callback that stores each edited TextFieldValue of the primary server port.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class PrimaryServerPortChange(
    private val primaryServerPort: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newValue: TextFieldValue) {
        // There is no digit check, so letters are stored too.
        primaryServerPort.value = newValue
    }
}
