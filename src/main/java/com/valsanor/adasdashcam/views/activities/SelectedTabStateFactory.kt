/*
 * Creates a fresh Compose MutableState that holds the initial tab route; each call returns a new,
 * independent state.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class SelectedTabStateFactory(
    private val initialTab: String
) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(initialTab)
    }
}
