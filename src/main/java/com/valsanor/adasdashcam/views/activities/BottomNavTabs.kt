/*
 * Builds the three bottom-bar tabs (camera, album and more) out of small callable objects. Each
 * tab's click, icon and label objects hold the same route string and compare it with the route now
 * shown: the click handler uses it to decide whether to navigate, and the icon and label use it to
 * pick their colour. The factory functions at the end fix each tab's route, drawable and string.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Opens the tab's route unless it is already shown. The route must match NavGraphRoutes.
 */
internal class TabOnClick(
    private val route: String,
    private val currentRoute: String,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Checking the route first means a tap on the active tab does not push the same
        // destination again; other taps navigate with the options that NavigateSingleTop builds
        // from the controller.
        if (currentRoute != route) {
            navController.navigate(route, NavigateSingleTop(navController))
        }
    }
}

/** Tab icon, drawn in the primary colour while its route is shown. */
internal class TabIcon(
    private val route: String,
    private val currentRoute: String,
    private val iconId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The tint is chosen when the icon composes. For example, with currentRoute "album" the
        // album icon gets primary and the camera and more icons get onSurface. contentDescription
        // is null, so the label is the only text for the tab.
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (currentRoute == route) getColors().primary else getColors().onSurface
        )
    }
}

/** Tab label, drawn in the primary colour while its route is shown. */
internal class TabLabel(
    private val route: String,
    private val currentRoute: String,
    private val labelId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = stringResource(labelId),
            color = if (currentRoute == route) getColors().primary else getColors().onSurface
        )
    }
}

/**
 * All three parts of a tab must use the same route string; otherwise the highlight and the check
 * that skips the current route would disagree for that tab.
 */
internal fun CameraTabOnClick(currentRoute: String, navController: NavHostController) = TabOnClick("camera", currentRoute, navController)
internal fun CameraTabIcon(currentRoute: String) = TabIcon("camera", currentRoute, R.drawable.ic_camera_settings)
internal fun CameraTabLabel(currentRoute: String) = TabLabel("camera", currentRoute, R.string.my_camera)

internal fun AlbumTabOnClick(currentRoute: String, navController: NavHostController) = TabOnClick("album", currentRoute, navController)
internal fun AlbumTabIcon(currentRoute: String) = TabIcon("album", currentRoute, R.drawable.ic_camera_files)
internal fun AlbumTabLabel(currentRoute: String) = TabLabel("album", currentRoute, R.string.history)

internal fun MoreTabOnClick(currentRoute: String, navController: NavHostController) = TabOnClick("more", currentRoute, navController)
internal fun MoreTabIcon(currentRoute: String) = TabIcon("more", currentRoute, R.drawable.icon_settings)
internal fun MoreTabLabel(currentRoute: String) = TabLabel("more", currentRoute, R.string.settings)
