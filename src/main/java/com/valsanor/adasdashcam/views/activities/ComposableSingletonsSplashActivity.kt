/*
 * Holds the texts for a permission prompt as composable lambdas in one object, so the same
 * instance is passed each time. Two RowScope labels are meant for button content. The other two
 * fill a dialog-style title and body slot. Each reads its color from getColors() when composed, so
 * the text follows the current theme values.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.ui.theme.getColors

object ComposableSingletonsSplashActivity {

    /**
     * Uses the primary color and semi-bold weight, with the default font size.
     */
    internal val requestPermissionsLabel: @Composable RowScope.() -> Unit = {
        Text("Request Permissions", color = getColors().primary, fontWeight = FontWeight.SemiBold)
    }

    /**
     * Styled exactly like requestPermissionsLabel, so the two buttons look alike.
     */
    internal val goToSettingsLabel: @Composable RowScope.() -> Unit = {
        Text("Go to settings", color = getColors().primary, fontWeight = FontWeight.SemiBold)
    }

    /**
     * At 18 sp, this title is 2 sp larger than permissionsNeededText below it.
     */
    internal val permissionsNeededTitle: @Composable () -> Unit = {
        Text(
            "Permissions Needed",
            color = getColors().onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * The text is fixed English, not a string resource, so it is never translated.
     */
    internal val permissionsNeededText: @Composable () -> Unit = {
        Text(
            "This app requires location permissions to connect with Wi-fi Camera. Please allow these permissions",
            color = getColors().onSurface,
            fontSize = 16.sp
        )
    }
}
