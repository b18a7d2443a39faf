/*
 * Builds the centered top-bar title. It shows a count of selected items in selection mode and the
 * fixed camera files label otherwise. Both inputs are read through State, so the title recomposes
 * when selection mode or the count changes.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

class CameraFilesTitle(
    private val isSelecting: State<Boolean>,
    private val selectedCount: State<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (isSelecting.value)
            // file_selected is a format string that receives the count as its argument. For
            // example, a count of 3 is inserted into its placeholder as 3.
            Text(
                text = stringResource(R.string.file_selected, selectedCount.value),
                modifier = Modifier.fillMaxWidth(),
                color = getColors().onSurface,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.Center
            )
        else
            Text(
                text = stringResource(R.string.camera_files),
                modifier = Modifier.fillMaxWidth(),
                color = getColors().onSurface,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.Center
            )
    }
}
