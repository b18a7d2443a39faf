/*
 * Callback that hides the dialog by setting the shared showDialog state to false.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

class AlbumScreenDismissDialog(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
