/*
 * Change callback that stores each edited TextFieldValue of the primary server address.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class PrimaryServerAddressChange(
    private val primaryServerAddress: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(newValue: TextFieldValue) {
        // The value is assigned unfiltered, so any text is accepted.
        primaryServerAddress.value = newValue
    }
}
