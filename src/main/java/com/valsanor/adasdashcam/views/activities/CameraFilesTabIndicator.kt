/*
 * Draws the tab row's selection indicator in the theme's primary color, moved to the position of
 * the selected tab.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valsanor.adasdashcam.ui.theme.getColors

class CameraFilesTabIndicator(
    private val selectedTabIndex: Int
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        // selectedTabIndex has to be a valid index into tabPositions, or the lookup throws.
        TabRowDefaults.Indicator(
            modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]) },
            color = getColors().primary
        )
    }
}
