/*
 * Page two's back handler pops navigation to before pageOne, then closes the guide.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.navigation.NavHostController

internal class PageTwoPopBackAndFinish(
    private val navController: NavHostController,
    private val activity: GuideActivity
) : Function0<Unit> {

    override fun invoke() {
        // Inclusive also removes pageOne itself.
        navController.popBackStack("pageOne", inclusive = true)
        activity.finish()
    }
}
