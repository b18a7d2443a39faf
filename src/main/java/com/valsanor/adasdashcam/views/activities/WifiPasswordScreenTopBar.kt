package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class WifiPasswordScreenTopBar(
    private val topAppBarText: MutableState<String>,
    private val activity: EditWifiNamePasswordActivity
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Runs the body unless the changed bits say the inputs are unchanged and the composer may
        // skip; then the previous output is reused.
        if ((changed and 0x000b) != 0x0002 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Trace sections open only while a trace is running, and each start is paired with
                // traceEventEnd below.
                traceEventStart(
                    1061879610,
                    changed,
                    -1,
                    "com.valsanor.adasdashcam.views.activities.EditWifiNamePasswordActivity.WifiPasswordScreen.<anonymous> (EditWifiNamePasswordActivity.kt:264)"
                )
            }
            TopAppBar(
                title = { WifiPasswordScreenTopBarTitle(topAppBarText) },
                navigationIcon = { WifiPasswordScreenTopBarNavigation(activity) },
                backgroundColor = MaterialTheme.colors.onPrimary
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
