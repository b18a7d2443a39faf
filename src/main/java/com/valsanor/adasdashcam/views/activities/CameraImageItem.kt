/*
 * Renders a lazy-list item with the camera picture and a spacer below it. The picture is chosen
 * from the disconnected state and from whether the view model returns any connection info. Because
 * the class is itself a composable function of LazyItemScope, an instance can be passed directly
 * as item content.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R

/** Camera image block in the content list; shows the disconnected asset when the camera is disconnected and no connection info is present. */
class CameraImageItem(
    private val activity: ConnectToCameraActivity,
    private val isLandscape: Boolean,
    private val isCameraDisconnected: State<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // The disconnected asset needs both conditions: with disconnected true and info "abc", the
        // ADAS image still shows. Reading the State value here makes the item recompose whenever
        // that state changes.
        Image(
            painter = painterResource(
                if (isCameraDisconnected.value && activity.connectToCameraViewModel.getCameraInfoOnConnection().isEmpty())
                    R.drawable.image_camera_disconnected else R.drawable.image_adas_camera
            ),
            contentDescription = stringResource(R.string.camera_image),
            modifier = Modifier.then(
                if (isLandscape) Modifier.size(150.dp) else Modifier.size(150.dp)
            ),
            contentScale = ContentScale.Fit
        )
        // The gap below the picture is 3dp in landscape and 10dp in portrait.
        Spacer(modifier = Modifier.height(if (isLandscape) 3.dp else 10.dp))
    }
}
