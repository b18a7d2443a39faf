/*
 * Reports the shown option menu through the activity's mixpanelEvents, keying each option by its
 * position.
 */
package com.valsanor.adasdashcam.views.activities

import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.views.dataModel.LocalizedOption

public fun CameraSettingsActivity.logOptionMenuShown(items: List<LocalizedOption>) {
    // Keys start at one, so two options give Option_1 and Option_2.
    val optionsMap = items.mapIndexed { index, option ->
        "Option_${index + 1}" to option
    }.toMap()
    mixpanelEvents.logUIEvents(MixpanelConstants.CAMERA_SETTINGS_OPTION_MENU_SHOWN, optionsMap)
}
