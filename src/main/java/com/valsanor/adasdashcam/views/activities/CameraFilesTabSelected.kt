/*
 * When the tab changes, this records the new index on the activity and clears selections and
 * pending download entries. It then updates the Compose state and notifies the view model.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

class CameraFilesTabSelected(
    private val selectedTabIndex: MutableState<Int>,
    private val activity: CameraFilesActivity
) : (Int) -> Unit {
    override fun invoke(tabIndex: Int) {
        // Tapping the tab that is already selected does nothing.
        if (selectedTabIndex.value != tabIndex) {
            activity.currentTabIndex = tabIndex
            activity.cameraFilesViewModel.resetSelections()
            activity.fileDownLoadMap?.clear()
            activity.setAllSelected(false)
            selectedTabIndex.value = tabIndex
            activity.cameraFilesViewModel.onTabSelected(tabIndex)
        }
    }
}
