/*
 * Reads the selected_tab extra from the activity's intent. If that extra names a route other than
 * the current one, it hides the bottom bar and navigates there with NavigateSingleTop options.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

internal class SelectedTabEffect(
    private val activity: ConnectToCameraActivity,
    private val navController: NavHostController,
    private val hideBottomNavState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val selectedTab = activity.intent.getStringExtra("selected_tab")
        // A missing extra, or one equal to the current route, does nothing, so a later run does
        // not navigate again.
        if (selectedTab != null && navController.currentDestination?.route != selectedTab) {
            hideBottomNavState.value = true
            navController.navigate(selectedTab, NavigateSingleTop(navController))
        }
    }
}
