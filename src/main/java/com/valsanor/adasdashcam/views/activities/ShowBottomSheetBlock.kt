/*
 * Wraps bottomSheetState.show() as a suspend block taking a CoroutineScope; the scope argument
 * goes unused.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class ShowBottomSheetBlock(private val bottomSheetState: ModalBottomSheetState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bottomSheetState.show()
    }
}
