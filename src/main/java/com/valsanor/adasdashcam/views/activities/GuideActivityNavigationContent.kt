/*
 * Wraps GuideActivity's NavigationContent as a composable function value that takes the scaffold
 * padding, so a Scaffold content slot can call it.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal class GuideActivityNavigationContent(
    private val activity: GuideActivity
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        activity.NavigationContent(innerPadding)
    }
}
