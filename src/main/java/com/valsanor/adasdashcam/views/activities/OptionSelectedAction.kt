/*
 * Click action for one option: hands the option's value to the selection callback, then logs the
 * option itself.
 */
package com.valsanor.adasdashcam.views.activities

import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.views.dataModel.LocalizedOption

class OptionSelectedAction(
	private val onItemSelected: (String) -> Unit,
	private val item: LocalizedOption,
	private val activity: CameraSettingsActivity
) : () -> Unit {
	override fun invoke() {
		onItemSelected(item.value)
		// The key is the activity's selectedSettings, or "Selected Settings" when that is null.
		activity.mixpanelEvents.logUIEvents(
			MixpanelConstants.CAMERA_SETTINGS_OPTION_SELECTED,
			mapOf((activity.selectedSettings ?: "Selected Settings") to item)
		)
	}
}
