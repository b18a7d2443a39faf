/*
 * Click handler that hides the modal bottom sheet.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetClick(private val scope: CoroutineScope, private val bottomSheetState: ModalBottomSheetState) : () -> Unit {
    override fun invoke() {
        // hide() suspends while the sheet animates, so it must run in a coroutine.
        scope.launch {
            bottomSheetState.hide()
        }
    }
}
