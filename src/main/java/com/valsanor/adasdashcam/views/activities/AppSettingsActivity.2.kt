package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Centred across the full width, then moved 24dp left; the 24dp action spacer below also affects
 * where it lands, so change both together.
 */
internal val appSettingsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.app_settings),
        modifier = Modifier
            .fillMaxWidth()
            .offset(x = (-24).dp),
        textAlign = TextAlign.Center,
    )
}

internal val appSettingsBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_back),
        contentDescription = "Back",
        tint = getColors().onSurface
    )
}

/**
 * Takes 24dp in the action slot with no content, matching the title offset above.
 */
internal val appSettingsTopBarActions: @Composable RowScope.() -> Unit = {
    Spacer(
        modifier = Modifier.size(24.dp)
    )
}
