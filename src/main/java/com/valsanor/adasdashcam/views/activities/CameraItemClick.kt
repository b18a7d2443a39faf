/*
 * No-argument click handler that passes its stored camera detail to the selection callback.
 */
package com.valsanor.adasdashcam.views.activities

import com.valsanor.adasdashcam.model.camera.CameraDetail

class CameraItemClick(private val onItemSelected: (CameraDetail) -> Unit, private val item: CameraDetail) : () -> Unit {
    override fun invoke() {
        onItemSelected(item)
    }
}
