/*
 * A suspending action that opens the given bottom sheet, so it must be called from a coroutine.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.ModalBottomSheetState

class ShowBottomSheetAction(private val bottomSheetState: ModalBottomSheetState) {
    suspend operator fun invoke() {
        bottomSheetState.show()
    }
}
