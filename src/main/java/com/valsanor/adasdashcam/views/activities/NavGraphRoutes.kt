/*
 * Registers the "camera", "album" and "more" destinations on the graph builder, each rendered by
 * its route-content class for the activity. The bottom items and the selected_tab intent extra
 * navigate to these same route strings.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

internal class NavGraphRoutes(
    private val activity: ConnectToCameraActivity
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navHost: NavGraphBuilder) {
        navHost.composable("camera") { CameraRouteContent(activity)(it) }
        navHost.composable("album") { AlbumRouteContent(activity)(it) }
        navHost.composable("more") { MoreRouteContent(activity)(it) }
    }
}
