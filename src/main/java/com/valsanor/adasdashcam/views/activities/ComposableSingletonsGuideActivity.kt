package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Composable instances for the guide activity.
 */
object ComposableSingletonsGuideActivity {
    // Title of the top app bar
    internal val addCameraTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.add_camera),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

    /**
     * The bar's title slot takes addCameraTitle, the centred add-camera text, and the bar is coloured
     * from MaterialTheme rather than getColors().
     */
    internal val addCameraTopBar: @Composable () -> Unit = {
        TopAppBar(
            title = addCameraTitle,
            backgroundColor = MaterialTheme.colors.onPrimary
        )
    }

    /**
     * Close icon at a fixed 18dp, tinted onBackground.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_cancel),
            contentDescription = "Close",
            modifier = Modifier.size(18.dp),
            tint = getColors().onBackground
        )
    }

    /**
     * RowScope receiver, so this fills a Row-scoped slot such as button content. The text uses
     * onPrimary.
     */
    internal val nextLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.next),
            color = getColors().onPrimary
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_back),
            contentDescription = "Back",
            modifier = Modifier.size(18.dp),
            tint = getColors().onBackground
        )
    }

    /**
     * Row-scoped label drawn in onPrimary, shown in the same kind of slot as nextLabel.
     */
    internal val connectToWifiLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.connect_to_wifi),
            color = getColors().onPrimary
        )
    }
}
