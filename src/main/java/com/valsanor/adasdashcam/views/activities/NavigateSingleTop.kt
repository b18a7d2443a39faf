/*
 * Sets navigation options that pop the back stack up to and including the graph's start
 * destination. It also reuses a top entry of the same route rather than stacking a copy.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class NavigateSingleTop(
    private val navController: NavHostController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(navController.graph.startDestinationId, PopUpToInclusive)
        navigate.launchSingleTop = true
    }
}
