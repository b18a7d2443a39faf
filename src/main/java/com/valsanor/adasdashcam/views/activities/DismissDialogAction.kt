/*
 * A click action that closes a dialog by setting the shared showDialog state back to false.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

class DismissDialogAction(private val showDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
    }
}
