/*
 * Plain click handler that passes each call on to onDismiss.
 */
package com.valsanor.adasdashcam.views.activities

internal class AlertDialogDismissClick(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
