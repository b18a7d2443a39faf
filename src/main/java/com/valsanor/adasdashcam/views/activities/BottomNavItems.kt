/*
 * Emits the three bottom navigation items, for the camera, album and more routes, into the
 * enclosing row. An item shows as selected when the current route string passed in equals its own
 * route. Its click handler, icon and label come from per-tab helpers that are given the same
 * current route.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

internal class BottomNavItems(
    private val currentRoute: String,
    private val navController: NavHostController
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // These route strings must match the ones registered in NavGraphRoutes, or no item will
        // show as selected.
        scope.BottomNavigationItem(
            selected = currentRoute == "camera",
            onClick = CameraTabOnClick(currentRoute, navController),
            icon = { CameraTabIcon(currentRoute)() },
            label = { CameraTabLabel(currentRoute)() }
        )
        
        scope.BottomNavigationItem(
            selected = currentRoute == "album",
            onClick = AlbumTabOnClick(currentRoute, navController),
            icon = { AlbumTabIcon(currentRoute)() },
            label = { AlbumTabLabel(currentRoute)() }
        )
        
        scope.BottomNavigationItem(
            selected = currentRoute == "more",
            onClick = MoreTabOnClick(currentRoute, navController),
            icon = { MoreTabIcon(currentRoute)() },
            label = { MoreTabLabel(currentRoute)() }
        )
    }
}
