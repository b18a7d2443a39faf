/*
 * Emits two tabs that share one selected-index state with the indicator and the other album screen
 * parts: loop recordings at index 0 and snapshots at index 1. A click stores the tab's index and
 * then calls resetSelections with that same index. Each label reads the index state, so on
 * recomposition the selected label turns primary and the other turns onSurface.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

class AlbumScreenTabs(
    private val selectedTabIndex: MutableIntState,
    private val activity: ConnectToCameraActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Tab(
            selected = selectedTabIndex.intValue == 0,
            onClick = {
                selectedTabIndex.intValue = 0
                activity.connectToCameraViewModel.resetSelections(0)
            },
            text = {
                Text(
                    text = stringResource(R.string.loop_recordings),
                    color = if (selectedTabIndex.intValue == 0) getColors().primary else getColors().onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        )
        // The indices 0 and 1 must follow the order in which the tabs are emitted, because the
        // indicator looks up tabPositions by this index.
        Tab(
            selected = selectedTabIndex.intValue == 1,
            onClick = {
                selectedTabIndex.intValue = 1
                activity.connectToCameraViewModel.resetSelections(1)
            },
            text = {
                Text(
                    text = stringResource(R.string.snapshots),
                    color = if (selectedTabIndex.intValue == 1) getColors().primary else getColors().onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        )
    }
}
