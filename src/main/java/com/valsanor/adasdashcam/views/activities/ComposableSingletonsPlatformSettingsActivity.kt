/*
 * Keeps ready-made composable lambdas for a settings screen in one object, so the same instance is
 * handed to top bar and row slots on every use. The top bars fill their slots with empty lambdas,
 * and the label draws fixed text.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.ui.theme.getColors

object ComposableSingletonsPlatformSettingsActivity {

    /**
     * Empty title and navigation lambdas give a bar with no visible title or icon, only its own
     * background.
     */
    internal val emptyTopBar: @Composable () -> Unit = {
        TopAppBar(
            title = {},
            navigationIcon = @Composable {
            }
        )
    }

    /**
     * Like emptyTopBar, but the actions slot is also filled with an empty lambda.
     */
    internal val emptyTopBarWithActions: @Composable () -> Unit = {
        TopAppBar(
            title = {
            },
            navigationIcon = @Composable {
            },
            actions = @Composable {
            }
        )
    }

    /**
     * Emits nothing, for a row-content slot that must be filled.
     */
    internal val emptyRowContent: @Composable RowScope.() -> Unit = {
    }

    /**
     * The color comes from getColors() each time the label is composed.
     */
    internal val okLabel: @Composable RowScope.() -> Unit = {
        Text("OK", color = getColors().secondary, fontSize = 18.sp, fontFamily = FontFamily.SansSerif)
    }
}
