/*
 * Closes the edit activity when invoked, and works as a () -> Unit click callback.
 */
package com.valsanor.adasdashcam.views.activities

/**
 * Implementing Function0 lets an instance be passed straight to onClick.
 */
class WifiPasswordScreenBackAction(private val activity: EditWifiNamePasswordActivity) : Function0<Unit> {
    override operator fun invoke() {
        activity.finish()
    }
}
