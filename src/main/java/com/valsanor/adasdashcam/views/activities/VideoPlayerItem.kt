/*
 * Lays out one lazy-list item: the camera's video player at half the leftover screen height, then
 * a 16dp gap.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class VideoPlayerItem(private val activity: MainActivity, private val currentCameraUri: String, private val screenHeight: Dp) {

    @Composable
    fun LazyItemScope.Content() {
        with(activity) {
            VideoPlayer(
                cameraUri = currentCameraUri,
                modifier = Modifier
                    .fillMaxWidth()
                    .height((screenHeight - 30.dp) / 2)
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
