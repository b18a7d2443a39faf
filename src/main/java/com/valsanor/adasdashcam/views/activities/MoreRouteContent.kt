/*
 * Supplies the body of the "more" route by running MoreScreenContent for the activity with zero
 * padding. NavHostContent already applies its inner padding to the whole host.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry

internal class MoreRouteContent(
    private val activity: ConnectToCameraActivity
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        MoreScreenContent(activity)(PaddingValues(0.dp))
    }
}
