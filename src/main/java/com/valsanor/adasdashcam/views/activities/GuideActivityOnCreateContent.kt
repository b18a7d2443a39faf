package com.valsanor.adasdashcam.views.activities

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

internal class GuideActivityOnCreateContent(
    private val activity: GuideActivity
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The add camera title bar on top; the guide pages fill the content.
        Scaffold(
            topBar = ComposableSingletonsGuideActivity.addCameraTopBar,
            content = { GuideActivityNavigationContent(activity)(it) }
        )
    }
}
