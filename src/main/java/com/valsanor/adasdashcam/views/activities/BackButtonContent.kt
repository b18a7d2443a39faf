/*
 * Renders the platform settings back control as an icon button whose tap runs FinishAction,
 * closing the given activity; platformSettingsBackIcon supplies the content.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

internal class BackButtonContent(
    private val activity: PlatformSettingsActivity
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = FinishAction(activity), content = platformSettingsBackIcon)
    }
}
