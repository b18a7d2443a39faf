/*
 * Click handler for the bottom bar camera button. The flag fixed at construction chooses between
 * two branches: one starts a Wi-Fi connection to the dash cam, the other checks whether the dash
 * cam is active.
 */
package com.valsanor.adasdashcam.views.activities

import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants

internal class BottomBarCameraAccessClick(
    private val isCameraDisconnected: Boolean,
    private val activity: ConnectToCameraActivity
) : () -> Unit {
    override fun invoke() {
        if (isCameraDisconnected) {
            activity.connectToCameraViewModel.connectWithDashCamWifi()
            activity.isLoading = true
            // This flag sits on the companion object, so it is shared across activity instances
            // rather than held per instance.
            ConnectToCameraActivity.connectToCameraButtonClick = true
            activity.mixpanelEvents.logUIEvents(MixpanelConstants.CONNECT_CAMERA_CLICK)
        } else {
            activity.isLoading = true
            activity.connectToCameraViewModel.checkIsDashCamActive(activity)
            activity.mixpanelEvents.logUIEvents(MixpanelConstants.ACCESS_CAMERA_CLICK)
        }
    }
}
