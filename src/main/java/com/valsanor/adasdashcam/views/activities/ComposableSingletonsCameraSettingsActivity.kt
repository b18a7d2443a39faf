/*
 * Keeps the camera settings screen's top-bar pieces and its dialog button labels as vals of one
 * object, so each composable lambda is built once and the same instance is handed over on every
 * recomposition. The RowScope lambdas fit slots that lay their content out in a row.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

internal object ComposableSingletonsCameraSettingsActivity {

    /**
     * Offset moves only where the text is drawn, not its measured size, so the centred title is
     * drawn 24dp left of its slot's centre.
     */
    internal val cameraSettingsTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.camera_settings),
            modifier = Modifier
                .fillMaxWidth()
                .offset(x = (-24).dp),
            fontFamily = FontFamily.SansSerif,
            textAlign = TextAlign.Center,
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icon_back),
            contentDescription = "Back",
            tint = getColors().onSurface
        )
    }

    /**
     * Fills the actions row with an empty 24dp square.
     */
    internal val topBarActions: @Composable RowScope.() -> Unit = {
        Spacer(modifier = Modifier.size(24.dp))
    }

    internal val okLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.ok),
            color = getColors().primary,
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * Same colour and weight as okLabel; the colour is read from getColors() during composition.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.cancel),
            color = getColors().primary,
            fontWeight = FontWeight.SemiBold
        )
    }
}
