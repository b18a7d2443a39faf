/*
 * Callback that finishes the held activity each time it is invoked.
 */
package com.valsanor.adasdashcam.views.activities

internal class FinishAction(
    private val activity: PlatformSettingsActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
