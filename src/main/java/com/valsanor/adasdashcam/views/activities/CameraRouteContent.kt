/*
 * Supplies the body of the "camera" route, the host's start destination, by calling the activity's
 * MyCameraScreen composable; the back stack entry is not used.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class CameraRouteContent(
    private val activity: ConnectToCameraActivity
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        activity.MyCameraScreen()
    }
}
