/*
 * Keeps the icons and top-bar action content for a video player screen as composable lambdas in
 * one object. Each is built once and the same instance is passed to its slot. Both icons load
 * drawables from the app's resources and tint them with the theme's onSurface color.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

// Named after this file, since the compiler makes its own
// ComposableSingletons$VideoPlayerActivityKt for VideoPlayerActivity.kt.
object ComposableSingletonsVideoPlayerActivity {

    /**
     * The tint replaces the drawable's own colors, and "Back" is the label accessibility services
     * read for the icon.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_back), contentDescription = "Back",
            tint = getColors().onSurface
        )
    }

    /**
     * Places a fixed 24 dp square with no content in the actions slot, which takes up space
     * without drawing anything.
     */
    internal val topBarActions: @Composable RowScope.() -> Unit = {
        Spacer(modifier = Modifier.size(24.dp))
    }

    /**
     * The accessibility label "download" is lowercase, unlike "Back" on backIcon.
     */
    internal val downloadIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_download),
            contentDescription = "download",
            tint = getColors().onSurface
        )
    }
}
