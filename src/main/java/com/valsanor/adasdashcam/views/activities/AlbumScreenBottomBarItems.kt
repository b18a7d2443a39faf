package com.valsanor.adasdashcam.views.activities

import android.widget.Toast
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valsanor.adasdashcam.R

/**
 * Delete item of the album's selection bar. With nothing selected in the current tab it only
 * shows a toast; otherwise it fills the confirmation dialog's texts and opens it.
 */
@Composable
fun RowScope.AlbumScreenBottomBarItems(
    activity: ConnectToCameraActivity,
    selectedCount: State<Int>,
    dialogTitle: MutableState<String>,
    @Suppress("UNUSED_PARAMETER") selectedTabIndex: MutableIntState,
    dialogDescription: MutableState<String>,
    showDialog: MutableState<Boolean>
) {
    BottomNavigationItem(
        selected = true,
        onClick = {
            if (selectedCount.value == 0) {
                Toast.makeText(activity, activity.getString(R.string.no_files_selected_for_delete), Toast.LENGTH_SHORT).show()
            } else {
                dialogTitle.value = activity.getString(R.string.delete_title)
                dialogDescription.value = activity.getString(R.string.delete_alert_description)
                showDialog.value = true
            }
        },
        icon = ConnectToCameraDeleteIcon,
        label = ConnectToCameraDeleteLabel
    )
}
