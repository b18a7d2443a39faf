/*
 * A thumbnail click handler that toggles the video's checked flag while selecting, and otherwise
 * always reports unchecked.
 */
package com.valsanor.adasdashcam.views.activities

internal class ThumbnailItemClickAction(
    private val isSelecting: Boolean,
    private val onClick: (isChecked: Boolean) -> Unit,
    private val isCurrentVideoChecked: Boolean
) : () -> Unit {
    override fun invoke() {
        if (isSelecting)
            onClick(!isCurrentVideoChecked)
        else
            onClick(false)
    }
}
