/*
 * Builds a text-change callback that writes each new value into the given SSID state.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState

fun ssidTextChangeHandler(
    wifiSsidText: MutableState<String>
): (String) -> Unit {
        return {
            it: String ->
            wifiSsidText.value = it
        }
    }
