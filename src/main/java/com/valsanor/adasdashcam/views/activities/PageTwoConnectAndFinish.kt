/*
 * Page two's connect handler raises the click flag held on ConnectToCameraActivity and the
 * location-check state, then joins the dash cam Wi-Fi.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

internal class PageTwoConnectAndFinish(
    private val activity: GuideActivity,
    private val triggerLocationCheckState: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {

        ConnectToCameraActivity.connectToCameraButtonClick = true

        triggerLocationCheckState.value = true
        activity.connectWithDashCamWifi()
        // The guide closes only after the connect call returns.
        activity.finish()

    }
}
