/*
 * Adds one entry to a lazy list. The entry holds two cards and, when needed, an alert dialog. The
 * first card hands the shared states and the bottom sheet to SettingsItemsContent. The second card
 * shows a single format-SD-card row with free and total storage, and its click handler,
 * FormatMemoryCardClick, gets the dialog states. Setting showDialog to true brings up an alert
 * built from dialogTitle and dialogDescription, and both its buttons set the flag back to false.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.views.enums.CameraSetting

import kotlinx.coroutines.CoroutineScope

/**
 * Serves as a LazyListScope receiver function, so an instance can be passed wherever a list body
 * lambda is expected. Holds both read-only and mutable states, and writes to the mutable ones are
 * seen by every composable that reads them.
 */
class SettingsListContent(
    private val activity: CameraSettingsActivity,
    private val audioRecordingStatus: State<String>,
    private val coroutineScope: CoroutineScope,
    private val selectedSetting: MutableState<CameraSetting?>,
    private val onItemSelected: MutableState<String?>,
    private val bottomSheetState: ModalBottomSheetState,
    private val speakerVolumeText: State<String>,
    private val photoResolutionText: State<String>,
    private val videoResolutionText: State<String>,
    private val freeStorage: String,
    private val totalStorage: String,
    private val showDialog: MutableState<Boolean>,
    private val dialogTitle: MutableState<String>,
    private val dialogDescription: MutableState<String>,
    ): ((LazyListScope) -> Unit) {

    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke(lazyColumn: LazyListScope)  {

        // Puts both cards and the dialog in one item, so they scroll and recompose as a single
        // list entry.
        lazyColumn.item {
            Card(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                backgroundColor = getColors().tertiary,
                elevation = 0.dp,
            ) {
                // Builds a SettingsItemsContent and calls it right away inside the card's
                // composable content.
                SettingsItemsContent(
                    activity,
                    audioRecordingStatus,
                    coroutineScope,
                    selectedSetting,
                    onItemSelected,
                    bottomSheetState,
                    speakerVolumeText,
                    photoResolutionText,
                    videoResolutionText
                )()
            }
            Spacer(modifier = Modifier.height(16.dp))
            Card(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                backgroundColor = getColors().tertiary,
                elevation = 0.dp,
            ) {
                Column (
                    modifier = Modifier.padding(vertical = 16.dp, horizontal = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // freeStorage and totalStorage are plain strings set at construction, so this
                    // subtitle changes only when a new instance is built.
                    activity.SettingsItem(stringResource(id = R.string.format_sd_card),
                        stringResource(id = R.string.free_total, freeStorage, totalStorage),
                        null,
                        FormatMemoryCardClick(
                            activity,
                            showDialog,
                            dialogTitle,
                            dialogDescription
                        ))
                }
            }

            // The dialog is only composed while the flag is true, so clearing the flag in either
            // callback removes it.
            if (showDialog.value) {
                activity.AlertDialogBox(
                    titleText = dialogTitle.value,
                    alertDescription = dialogDescription.value,
                    onDismiss = remember { { showDialog.value = false } },
                    onConfirm = {
                        if(dialogTitle.value.contains("format", true)) {
                            activity.cameraSettingsViewModel.formatSDCard()
                        }
                        showDialog.value = false
                    }
                )
                // Logged once each time the alert shows.
                LaunchedEffect(Unit) { activity.mixpanelEvents.logUIEvents(MixpanelConstants.FORMAT_SD_CARD_ALERT_SHOWN) }
            }
        }


    }
}
