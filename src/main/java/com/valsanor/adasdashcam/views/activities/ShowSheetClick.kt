/*
 * Click handler that opens the modal bottom sheet.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowSheetClick(private val scope: CoroutineScope, private val bottomSheetState: ModalBottomSheetState) : () -> Unit {
    override fun invoke() {
        // show() suspends during its animation, so it is launched in the given scope.
        scope.launch {
            bottomSheetState.show()
        }
    }
}
