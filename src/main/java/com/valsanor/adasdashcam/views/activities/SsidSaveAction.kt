package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import com.valsanor.adasdashcam.views.viewModels.EditWifiNamePasswordViewModel

/**
 * Returns a save callback. wifiSsidText must be non-null when it runs. An empty string is passed
 * on as is.
 */
fun ssidSaveAction(
    activity: EditWifiNamePasswordActivity,
    wifiSsidText: MutableState<String>
): () -> Unit {
        return {
            // The view model is looked up on each call, not when the callback is built.
            val editWifiSsidViewModel: EditWifiNamePasswordViewModel
                    = activity.editWifiSsidViewModel
            editWifiSsidViewModel.setWifiSsid(wifiSsidText.value!!)
        }
    }
