/*
 * A click action that opens a dialog by setting the shared showDialog state to true.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

class BottomBarOpenDialogAction(private val showDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = true
    }
}
