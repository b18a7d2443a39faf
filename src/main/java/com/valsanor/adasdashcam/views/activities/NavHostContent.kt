/*
 * Lays out the navigation host inside the given padding, starting at "camera", with its routes
 * taken from NavGraphRoutes. It then launches SelectedTabEffect, which moves to a tab named by the
 * activity's intent.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

internal class NavHostContent(
    private val navController: NavHostController,
    private val activity: ConnectToCameraActivity,
    private val hideBottomNavState: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        NavHost(
            navController = navController,
            startDestination = "camera",
            modifier = Modifier.padding(innerPadding),
            builder = NavGraphRoutes(activity)
        )
        // The effect is keyed on the intent, so it runs on first composition and restarts only
        // when a recomposition sees a different intent.
        LaunchedEffect(activity.intent, SelectedTabEffect(activity, navController, hideBottomNavState))
    }
}
