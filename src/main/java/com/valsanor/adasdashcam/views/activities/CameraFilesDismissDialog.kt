/*
 * Callable that closes the dialog by setting the shared showDialog flag to false.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

class CameraFilesDismissDialog(private val showDialog: MutableState<Boolean>) : (() -> Unit) {
    override fun invoke() { showDialog.value = false }
}
