package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.valsanor.adasdashcam.R

/**
 * Composable lambda singletons used by the MainActivity composables.
 */
object ComposableSingletonsMainActivity {

    /**
     * Reuses the mainTitle instance, so every caller gets the same lambda object instead
     * of a new one each time the composition runs.
     */
    internal val toolbarTitle: @Composable () -> Unit = mainTitle

    /**
     * Same sharing for mainBackIcon.
     */
    internal val backIcon: @Composable () -> Unit = mainBackIcon

    /**
     * Camera files icon.
     */
    internal val cameraFilesIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_camera_files), // Load the icon.
            contentDescription = "Camera Files", // Accessibility label.
        )
    }

    /**
     * Camera files text label, cut with an ellipsis to a single line.
     */
    internal val cameraFilesLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.camera_files), // Load the string from resources.
            overflow = TextOverflow.Ellipsis, // Ellipsis for long text.
            maxLines = 1,
        )
    }

    /**
     * Camera settings icon.
     */
    internal val cameraSettingsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_settings), // Load the icon.
            contentDescription = "Camera Settings", // Accessibility label.
        )
    }

    /**
     * Camera settings text label, cut with an ellipsis to a single line.
     */
    internal val cameraSettingsLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.camera_settings), // Load the string from resources.
            overflow = TextOverflow.Ellipsis, // Ellipsis for long text.
            maxLines = 1,
        )
    }

    /**
     * Take picture icon, drawn with its own colors.
     */
    internal val takePictureIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_capture), // Load the icon.
            contentDescription = "Icon Take Picture", // Accessibility label.
            tint = Color.Unspecified
        )
    }

    /**
     * Empty content.
     */
    internal val emptyContent: @Composable () -> Unit = {
    }
}
