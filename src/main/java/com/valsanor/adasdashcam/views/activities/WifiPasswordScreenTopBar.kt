/*
 * Composable top app bar for the Wi-Fi password screen, filling its title from shared text state
 * and its navigation icon from the activity.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class WifiPasswordScreenTopBar(
    private val topAppBarText: MutableState<String>,
    private val activity: EditWifiNamePasswordActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            // Each slot builds its helper object and invokes it right away within that slot.
            TopAppBar(
                title = { WifiPasswordScreenTitle(topAppBarText)() },
                navigationIcon = { WifiPasswordScreenNavIcon(activity)() },
                backgroundColor = MaterialTheme.colors.onPrimary
            )
    }
}
