package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.valsanor.adasdashcam.R

/**
 * The back icon of [PlatformSettingsActivity].
 */
internal val platformSettingsBackIcon: @Composable () -> Unit = {
    // Display the back icon for navigation.
    Icon(
        painter = painterResource(R.drawable.icon_back), // Load the back icon from resources.
        contentDescription = "Back", // Accessibility description.
    )
}
