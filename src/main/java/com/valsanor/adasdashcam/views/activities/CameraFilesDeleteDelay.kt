/*
 * Suspends for 200 ms and returns, ignoring the scope it receives.
 */
package com.valsanor.adasdashcam.views.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class CameraFilesDeleteDelay : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { delay(200L) }
}
