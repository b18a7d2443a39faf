/*
 * Builds a save callback that passes the SSID text to the activity's view model.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

fun ssidSaveAction(
    activity: EditWifiNamePasswordActivity,
    wifiSsidText: MutableState<String>
): () -> Unit {
        return {
            // Reads the state when invoked, so the latest typed text is saved.
            activity.editWifiNamePasswordViewModel.setWifiSsid(wifiSsidText.value)
        }
    }
