/*
 * Supplies the body of the "album" destination by calling the activity's AlbumScreen composable;
 * the back stack entry is not used.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class AlbumRouteContent(
    private val activity: ConnectToCameraActivity
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        activity.AlbumScreen()
    }
}
