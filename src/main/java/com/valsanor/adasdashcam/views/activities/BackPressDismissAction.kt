/*
 * A Function0 object whose invoke forwards to the wrapped onDismiss callback.
 */
package com.valsanor.adasdashcam.views.activities

class BackPressDismissAction(private val onDismiss: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onDismiss()
    }
}
