/*
 * Draws a 72 dp bottom navigation bar holding the three tab items, unless the shared hide flag is
 * set. SelectedTabEffect writes true into the same MutableState when it navigates to a tab named
 * by the intent. Because the flag is read here, the bar recomposes and disappears at that point.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.height
import androidx.compose.material.BottomNavigation
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valsanor.adasdashcam.ui.theme.getColors

internal class BottomNavigationBar(
    private val hideBottomNavState: MutableState<Boolean>,
    private val currentRoute: String,
    private val navController: NavHostController
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading .value inside the composable subscribes this call to later changes of the flag.
        val hideBottomNav = hideBottomNavState.value
        if (!hideBottomNav) {
            val isDarkTheme = isSystemInDarkTheme()
            val backgroundColor = if (isDarkTheme) Color(0xFF90DAFF) else getColors().primary
            val contentColor = if (isDarkTheme) Color.White else getColors().primary
            // The bar takes its background from the app palette's tertiary color and its content
            // color from the Material theme's onSurface.
            val surfaceColor = getColors().tertiary
            val onSurfaceColor = MaterialTheme.colors.onSurface

            BottomNavigation(
                modifier = Modifier.height(72.dp),
                backgroundColor = surfaceColor,
                contentColor = onSurfaceColor,
                content = { BottomNavItems(currentRoute, navController)(this) }
            )
        }
    }
}
