/*
 * Draws the tab row's indicator under the currently selected tab, using the theme's primary color.
 * The selected index must be a valid position in tabPositions, or the list lookup throws.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier

import com.valsanor.adasdashcam.ui.theme.getColors

class AlbumScreenTabIndicator(
    private val selectedTabIndex: MutableIntState
) : @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        TabRowDefaults.Indicator(
            modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex.intValue]),
            color = getColors().primary
        )
    }
}
