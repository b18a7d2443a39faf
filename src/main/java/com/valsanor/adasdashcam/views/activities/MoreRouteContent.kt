package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Content for the "more" route; the back stack entry does not change what is drawn.
 */
internal class MoreRouteContent(
    private val activity: ConnectToCameraActivity
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        activity.MoreScreen()
    }
}
