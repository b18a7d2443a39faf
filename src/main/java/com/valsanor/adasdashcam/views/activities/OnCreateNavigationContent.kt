package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class OnCreateNavigationContent(
    private val activity: GuideActivity
) : Function3<PaddingValues, Composer, Int, Unit> {

    override fun invoke(innerPadding: PaddingValues, composer: Composer, i: Int) {
        var i = i
        // The low three bits describe innerPadding. When they are unset, ask the composer and
        // record 4 (changed) or 2 (unchanged).
        if ((i and 14) == 0) {
            i = i or if (composer.changed(innerPadding)) 4 else 2
        }
        // Skip only when innerPadding is unchanged and no other bit calls for recomposition.
        if ((i and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -249042227,
                    i,
                    -1,
                    "com.valsanor.adasdashcam.views.activities.GuideActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (GuideActivity.kt:83)"
                )
            }

            // Pass on only the innerPadding bits.
            activity.NavigationContent(innerPadding, composer, i and 14)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
