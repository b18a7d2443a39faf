/*
 * Builds the whole camera files screen in Compose from cameraFilesViewModel state. The selection
 * flag, selection map and selected count come from LiveData, and uiState and the location flag
 * come from state flows. Three remembered dialog states are created here and shared: the bottom
 * bar sets them, and the content shows the dialog and confirms it. After the scaffold, uiState
 * drives activity.loading and a one-time toast. A true location flag overlays a dialog that either
 * opens location settings or restarts at the camera connection screen.
 */
package com.valsanor.adasdashcam.views.activities

import android.widget.Toast
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.utils.UiMessage
import com.valsanor.adasdashcam.views.uicomponents.ConfirmDialog
import com.valsanor.adasdashcam.views.viewModels.CameraFilesViewModel

internal class CameraFilesScreenContent(val activity: CameraFilesActivity) {
    @Composable
    operator fun invoke() {
        val isSelecting = activity.cameraFilesViewModel.isSelecting
            .observeAsState(false)
        val selectionMap: State<Map<String, Boolean>> = activity.cameraFilesViewModel.selectionMap
            .observeAsState(mutableMapOf())
        val selectedCount = activity.cameraFilesViewModel.selectedCount.observeAsState(0)
        // These three are remembered so the dialog's open flag, title and description survive
        // recomposition; the bottom bar writes them and CameraFilesContent reads them.
        val showDialog = remember { mutableStateOf(false) }
        val dialogTitle = remember { mutableStateOf("") }
        val dialogDescription = remember { mutableStateOf("") }
        val isLocationDisabled = activity.cameraFilesViewModel
            .isLocationDisabled.collectAsState()
        Scaffold(
            topBar = { CameraFilesTopAppBar(isSelecting, selectedCount, activity)() },
            bottomBar = {
                CameraFilesBottomNavigation(
                    isSelecting, activity, showDialog,
                    dialogTitle, dialogDescription
                )()
            },
            content = { innerPadding ->
                CameraFilesContent(
                    activity, isSelecting, selectionMap,
                    showDialog, dialogTitle, dialogDescription
                )(innerPadding)
            }
        )
        val uiState = activity.cameraFilesViewModel.uiState.collectAsState().value

        // Empty leaves activity.loading as it was. Loading, Loaded and Error change it.
        if (uiState is CameraFilesViewModel.CameraFilesUiState.Empty) {
            // Nothing to show while empty
        } else if (uiState is CameraFilesViewModel.CameraFilesUiState.Loading) {
            activity.loading = true
        } else if (uiState is CameraFilesViewModel.CameraFilesUiState.Loaded) {
            activity.loading = false
            // A Resource message is formatted with its args and a Raw message is passed as is. Any
            // other kind yields null, so no toast is shown.
            val msg = uiState.message.let { message ->
                when (message) {
                    is UiMessage.Resource -> activity.getString(
                        message.resId,
                        *message.formatArgs.toTypedArray()
                    )
                    is UiMessage.Raw -> message.message
                    else -> null
                }
            }
            // Keyed on uiState, so the toast shows once for each distinct state value instead of
            // on every recomposition.
            if (msg != null) LaunchedEffect(uiState) {
                Toast.makeText(
                    activity,
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (uiState is CameraFilesViewModel.CameraFilesUiState.Error) {
            // Error is handled the same way as Loaded: loading ends and any message is shown once
            // as a toast.
            activity.loading = false
            val msg = uiState.message.let { message ->
                when (message) {
                    is UiMessage.Resource -> activity.getString(
                        message.resId,
                        *message.formatArgs.toTypedArray()
                    )
                    is UiMessage.Raw -> message.message
                    else -> null
                }
            }
            if (msg != null) LaunchedEffect(uiState) {
                Toast.makeText(
                    activity,
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Confirm opens location settings; the other button clears the flag and restarts at the
        // camera connection screen in a new task.
        if (isLocationDisabled.value) {
            ConfirmDialog(
                stringResource(R.string.location_alert),
                stringResource(R.string.location_has_been_disabled_turn_on_location),
                OpenLocationSettingsAction(activity),
                ConnectToCameraAction(activity)
            )
        }
    }
}
