package com.valsanor.adasdashcam.views.activities

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class OnCreateScaffoldContent(
    private val activity: GuideActivity
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, i: Int) {
        // Skip the whole body when the caller reports nothing changed and the composer allows
        // skipping.
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end are both checked against the same trace state, so a recorded start
            // always gets its end.
            if (isTraceInProgress()) {
                traceEventStart(
                    1812682620,
                    i,
                    -1,
                    "com.valsanor.adasdashcam.views.activities.GuideActivity.onCreate.<anonymous>.<anonymous> (GuideActivity.kt:71)"
                )
            }
            // The content lambda key -249042227 equals the key its body traces with.
            Scaffold(
                topBar = ComposableSingletonsGuideActivity.lambda2,
                content = composableLambda(
                    composer,
                    -249042227,
                    true,
                    OnCreateNavigationContent(activity)
                )
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
