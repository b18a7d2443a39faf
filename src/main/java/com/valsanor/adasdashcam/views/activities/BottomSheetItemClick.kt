/*
 * A no-argument callable that passes its stored value to onItemSelected when invoked.
 */
package com.valsanor.adasdashcam.views.activities

class BottomSheetItemClick(val onItemSelected: (String) -> Unit, private val value: String) :
    () -> Unit {
    override fun invoke() {
        onItemSelected(value)
    }
}
