/*
 * While selecting, a thumbnail tap toggles the checked state and reports the new value. Otherwise
 * it reports false and leaves the state unchanged.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

class CameraFilesThumbnailClick(
    private val isSelecting: Boolean,
    private val onClick: (Boolean) -> Unit,
    private val isChecked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isSelecting) {
            isChecked.value = !isChecked.value
            onClick.invoke(isChecked.value)
        } else {
            onClick.invoke(false)
        }
    }
}
