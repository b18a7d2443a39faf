/*
 * Builds the scrollable body of the camera-connection screen as a lazy column of three items: an
 * IMEI row, a camera image, and an add-camera prompt. Content needs the BoxWithConstraintsScope of
 * an enclosing box, which supplies the max sizes that pick landscape or portrait spacing. The two
 * State values are read inside composition, so the items recompose when they change. The prompt
 * also checks the activity's view model for known camera info.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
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
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Holds the activity and two observed states. The states are not unwrapped here; their .value is
 * read during composition so that changes trigger recomposition.
 */
internal class CameraScreenBoxContent(
    private val activity: ConnectToCameraActivity,
    private val isCameraDisconnectedState: State<Boolean>,
    private val cameraImeiState: State<String>
) {

    @Composable
    fun Content(scope: BoxWithConstraintsScope) {
        // Landscape means strictly wider than tall: 800x400 dp gives true and the compact sizes,
        // while a square 400x400 gives false and the portrait sizes.
        val isLandscape = scope.maxWidth > scope.maxHeight

        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each item helper is constructed with its inputs and then invoked with this lazy item
            // scope as its receiver.
            item {
                CameraImeiItem(
                    activity, isLandscape, isCameraDisconnectedState, cameraImeiState)(this)
            }
            item {
                // Gets the disconnected state but not the IMEI state.
                CameraImageItem(activity, isLandscape, isCameraDisconnectedState)(this)
            }
            item {
                // Shown only when no camera is connected and no camera info is known
                if (isCameraDisconnectedState.value
                    && activity.connectToCameraViewModel.getCameraInfoOnConnection().isEmpty()
                ) {
                    // Every size in this block depends on isLandscape, for example a 6 dp top
                    // padding in landscape against 16 dp in portrait, so the prompt fits the
                    // shorter screen.
                    Text(
                        modifier = Modifier
                            .padding(top = if (isLandscape) 6.dp else 16.dp),
                        text = stringResource(id = R.string.please_add_a_wi_fi_camera),
                        color = getColors().onSurface,
                        fontSize = if (isLandscape) 12.sp else 14.sp,
                        fontWeight = FontWeight.Normal
                    )

                    Spacer(modifier = Modifier.height(if (isLandscape) 3.dp else 16.dp))

                    // Modifier.align here comes from the outer box scope, reached through
                    // with(scope), because the lazy item scope does not offer that overload.
                    Button(
                        modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
                            .width(150.dp)
                            .height(if (isLandscape) 34.dp else 40.dp),
                        shape = RoundedCornerShape(10.dp),
                        onClick = {
                            activity.apply {
                                // The click is logged before GuideActivity is launched; this
                                // screen is not finished here, so it stays on the back stack.
                                mixpanelEvents
                                    .logUIEvents(MixpanelConstants.ADD_CAMERA_CLICK)
                                startActivity(
                                    Intent(activity, GuideActivity::class.java))
                            }
                        }
                    ) {
                        ConnectToCameraAddCameraLabel()
                    }

                    Spacer(modifier = Modifier.height(if (isLandscape) 3.dp else 16.dp))

                    Text(
                        modifier = Modifier
                            .padding(
                                start = 8.dp,
                                top = if (isLandscape) 3.dp else 14.dp,
                                end = 8.dp
                            ),
                        text = buildAnnotatedString {
                            // The sentence comes from a string resource, and the contact number is
                            // then appended in a medium-weight span; the number's trailing space
                            // is part of the literal.
                            append(stringResource(
                                id = R.string.for_any_queries_please_contact))
                            withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)){
                                append("+1 555 010 0199 ")
                            }
                        },
                        color = getColors().onSurface.copy(alpha = 0.8f),
                        fontSize = if (isLandscape) 12.sp else 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
