/*
 * Renders a lazy-list item with the camera IMEI as one centered line and a spacer below it. The
 * label comes from a string resource, followed by the IMEI from a State that the caller supplies.
 * Reading both States during composition makes the line refresh when the connection state or the
 * IMEI changes.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/** IMEI text block in the content list; shown when the camera isn't disconnected and connection info is present. */
class CameraImeiItem(
    private val activity: ConnectToCameraActivity,
    private val isLandscape: Boolean,
    private val isCameraDisconnected: State<Boolean>,
    private val cameraImei: State<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The text shows only when the camera is not disconnected and the connection info is
        // non-empty. For example, with disconnected false and empty info, only the spacer is
        // drawn.
        if (!isCameraDisconnected.value && activity.connectToCameraViewModel.getCameraInfoOnConnection().isNotEmpty()) {
            // The label and the number form one AnnotatedString, so a single Text draws them. Only
            // the IMEI part gets Medium weight.
            val annotatedString = buildAnnotatedString {
                append(stringResource(R.string.camera_imei))
                withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)) {
                    append(cameraImei.value)
                }
            }
            Text(
                text = annotatedString,
                color = getColors().onSurface,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
        // The spacer sits outside the if, so the gap (3dp landscape, 14dp portrait) stays even
        // when the text is hidden.
        Spacer(modifier = Modifier.height(if (isLandscape) 3.dp else 14.dp))
    }
}
