/*
 * Adds a Cancel entry to the bottom bar whose tap sets showDialog to true through a
 * BottomBarOpenDialogAction.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.valsanor.adasdashcam.R

@Composable
fun RowScope.BottomBarCancelItem(activity: FileDownloadActivity, showDialog: MutableState<Boolean>) {
    with(activity) {
        // with(activity) brings the activity into scope so its CustomBottomNavigationItem member
        // can be called.
        CustomBottomNavigationItem(
            stringResource(R.string.cancel),
            remember { BottomBarOpenDialogAction(showDialog) }
        )
    }
}
