/*
 * Shows a 72 dp bottom navigation bar only while isSelecting is true, and emits nothing otherwise.
 * The class is itself a composable function value, so an instance can be passed wherever a
 * composable lambda is expected. Because invoke reads isSelecting.value, the bar appears or
 * disappears whenever that state changes. The remaining constructor states are passed unchanged to
 * AlbumScreenBottomBarItems, so it shares them with the tabs and dialog.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.height
import androidx.compose.material.BottomNavigation
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valsanor.adasdashcam.ui.theme.getColors

class AlbumScreenBottomBar(
    private val isSelecting: State<Boolean>,
    private val activity: ConnectToCameraActivity,
    private val selectedCount: State<Int>,
    private val dialogTitle: MutableState<String>,
    private val selectedTabIndex: MutableIntState,
    private val dialogDescription: MutableState<String>,
    private val showDialog: MutableState<Boolean>
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        if (isSelecting.value) {
            // getColors is called inside the branch, so the colors are only read while the bar is
            // shown.
            val colors = getColors()
            BottomNavigation(
                modifier = Modifier.height(72.dp), // Set height for label + icon
                backgroundColor = colors.tertiary, // Background color of the bar
                contentColor = MaterialTheme.colors.onSurface      // Default content color for items
            ) {
                // Add the items to the bottom bar
                AlbumScreenBottomBarItems(
                    activity = activity,
                    selectedCount = selectedCount,
                    dialogTitle = dialogTitle,
                    selectedTabIndex = selectedTabIndex,
                    dialogDescription = dialogDescription,
                    showDialog = showDialog
                )
            }
        }
    }
}
