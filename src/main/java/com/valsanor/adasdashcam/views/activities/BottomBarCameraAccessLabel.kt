/*
 * Composable label for the bottom bar button, called with its button's row scope. The
 * isCameraDisconnected flag chooses between the connect and access strings. The click handler uses
 * the same flag, so text and action match when both get the same value.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/** Label of the bottom bar camera button */
internal class BottomBarCameraAccessLabel(private val isCameraDisconnected: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text = if (isCameraDisconnected) stringResource(R.string.connect_to_camera) else stringResource(R.string.access_camera),
            color = getColors().onPrimary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}
