/*
 * Shows a dashcam's settings on a Compose screen and lets the user change audio recording, speaker
 * volume, photo and video resolution, and format the SD card. Each current value and its option
 * list come from CameraSettingsViewModel as StateFlows collected into Compose state. A tap on a
 * row records which setting is being edited and opens one shared bottom sheet. Picking an option
 * there calls the matching view model setter, then hides the sheet. Activity-level isLoading state
 * drives a dimming spinner overlay. Back, from the system or the toolbar arrow, ends the activity
 * with RESULT_OK, and losing the camera link restarts the connection screen in a fresh task.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.views.dataModel.LocalizedOption
import com.valsanor.adasdashcam.views.enums.CameraSetting
import com.valsanor.adasdashcam.views.viewModels.CameraSettingsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Marks the activity for Hilt injection, so the by viewModels() delegate below can build
 * CameraSettingsViewModel through Hilt.
 */
@AndroidEntryPoint
class CameraSettingsActivity : Hilt_CameraSettingsActivity() {

    /**
     * The view model is created lazily on first access and is scoped to this activity, so it
     * outlives configuration changes such as rotation while the activity's Compose state does not.
     */
    internal val cameraSettingsViewModel: CameraSettingsViewModel by viewModels()
    /**
     * Compose state, so LoadingViewBox recomposes as soon as this flips. The audio, video and
     * format handlers in SettingsScreen set it to true before their requests.
     */
    internal var isLoading by mutableStateOf(false)
    /**
     * Compose state holding a setting name, starting as null; internal, so code elsewhere in the
     * module can read and set it.
     */
    internal var selectedSettings by mutableStateOf<String?>(null)

    /**
     * Passing true creates the callback already enabled, so it takes every back press for as long
     * as it is registered.
     */
    internal val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Log.d(TAG, "onBackPressed Called")
            val intent = Intent()
            // The caller gets RESULT_OK with an empty Intent and no extras, whichever way back was
            // triggered.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ValsaNorADASDashcamTheme {
                // The settings screen, its loading overlay, the view model's messages and the
                // location dialog.
                CameraSettingsContent(this@CameraSettingsActivity)()
            }
        }
        // Registering with the activity as lifecycle owner ties the callback to this activity's
        // lifecycle, so it is removed on destroy without an explicit call.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }



    override fun updateUIonDashCamConnected(ssid: String) {
    }

    /**
     * NEW_TASK with CLEAR_TASK makes the connection screen the root of a fresh task and drops this
     * activity and everything under it, so back cannot return to a screen for a camera that is
     * gone.
     */
    override fun updateUIonDashCamDisconnected() {
        val intent = Intent(this, ConnectToCameraActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Sends true to the view model when location is reported disabled.
     */
    override fun onLocationDisabled() {
        cameraSettingsViewModel.triggerLocationDisabled(true)
    }

    /**
     * On each return to the foreground, a false flagLocation sends false to the view model. This
     * is the reverse of the true sent by onLocationDisabled.
     */
    override fun onResume() {
        super.onResume()
        if (!flagLocation) {
            cameraSettingsViewModel.triggerLocationDisabled(false)
        }
    }

    /**
     * Adds nothing when isLoading is false. Otherwise it fills the space with black at half
     * opacity and centres a 60 dp spinner in the theme's secondary colour.
     */
    @Composable
    fun LoadingViewBox() {
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .wrapContentSize(Alignment.Center)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(60.dp),
                    color = getColors().secondary
                )
            }
        }
    }


        /**
         * Builds the whole settings page and its shared bottom sheet. The four setting rows read
         * their values from view model flows. Tapping a row stores the current value and the
         * setting kind, then shows the sheet. The sheet's branch for that kind sends the chosen
         * value to the view model and hides itself. The format row opens a confirmation dialog,
         * and confirming starts formatting.
         */
        @Composable
    fun SettingsScreen() {
        // collectAsState subscribes to each StateFlow for as long as SettingsScreen stays in
        // composition and recomposes the rows when a value changes.
        val audioRecordingStatus by cameraSettingsViewModel.audioRecordingStatus.collectAsState()
        val speakerVolumeText by cameraSettingsViewModel.speakerVolume.collectAsState()
        val photoResolutionText by cameraSettingsViewModel.photoResolution.collectAsState()
        val videoResolutionText by cameraSettingsViewModel.videoResolution.collectAsState()
        val sdCardInfo by cameraSettingsViewModel.sdCardInfo.collectAsState()
        // With no card info yet, both parts fall back to empty strings, so the format row still
        // shows its subtitle, just without numbers.
        val freeStorage = sdCardInfo?.freeStorage ?: ""
        val totalStorage = sdCardInfo?.totalStorage ?: ""
        // The sheet starts hidden. show() and hide() suspend while they animate, which is why
        // every call below runs inside coroutineScope.launch.
        val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        // This scope is cancelled when SettingsScreen leaves composition, which also cancels any
        // sheet animation or launched handler still running.
        val coroutineScope = rememberCoroutineScope()
        // One bottom sheet serves all four settings. selectedSetting chooses which option list it
        // shows, and selectedItem holds the value to highlight.
        var selectedSetting by remember { mutableStateOf<CameraSetting?>(null) }
        var selectedItem by remember { mutableStateOf<String?>(null) }
        // showDialog alone decides whether the format confirmation is composed. dialogTitle and
        // dialogDescription are filled just before it is drawn.
        var showDialog by remember { mutableStateOf(false) }
        var dialogTitle by remember { mutableStateOf("") }
        var dialogDescription by remember { mutableStateOf("") }

        // The option lists for the sheet. Each entry carries the value sent to the view model and
        // a string resource for its label.
        val audioRecordingItems by cameraSettingsViewModel.audioRecordingItems.collectAsState()
        val speakerVolumeItems by cameraSettingsViewModel.speakerVolumeItems.collectAsState()
        val photoResolutionItems by cameraSettingsViewModel.photoResolutionItems.collectAsState()
        val videoResolutionItems by cameraSettingsViewModel.videoResolutionItems.collectAsState()


        // The layout wraps the whole Scaffold, so the sheet slides up over the toolbar and the
        // settings list together.
        ModalBottomSheetLayout(
            sheetState = bottomSheetState,
            sheetContent = {
                when (selectedSetting) {
                    // selected is the tapped option's value, compared with the option values the
                    // view model lists. A value that matches no branch (Cancel) sends nothing, but
                    // the sheet is still hidden below.
                    CameraSetting.Audio -> BottomSheetContent(
                        items = audioRecordingItems,
                        selectedItem = selectedItem
                    ) { selected ->
                        selectedItem = selected
                        // A coroutine is needed because hide() suspends. The click handler itself
                        // cannot suspend.
                        coroutineScope.launch {
                            when (selected) {
                                "On" -> {
                                    // The overlay is raised before the request. The view model's
                                    // Loaded or Error state clears it, so a failed write does not
                                    // leave the spinner up.
                                    isLoading = true
                                    cameraSettingsViewModel.setAudioStatus(selected)
                                }

                                "Off" -> {
                                    isLoading = true
                                    cameraSettingsViewModel.setAudioStatus(selected)
                                }
                            }
                            // The sheet is hidden as soon as the set call returns. The outcome is
                            // reported through the view model's state, while the loading overlay
                            // covers the wait.
                            bottomSheetState.hide()
                        }
                    }

                    // Speaker volume values are matched in upper case. "OFF", "LOW", "MEDIUM" and
                    // "HIGH" each go to setSpeakerVolume unchanged.
                    CameraSetting.SpeakerVolume -> BottomSheetContent(
                        items = speakerVolumeItems,
                        selectedItem = selectedItem
                    ) { selected ->
                        selectedItem = selected
                        coroutineScope.launch {
                            // The view model's Loading state raises the overlay, so Cancel leaves
                            // none up.
                            when (selected) {
                                "OFF" -> {
                                    cameraSettingsViewModel.setSpeakerVolume(selected)
                                }

                                "LOW" -> {
                                    cameraSettingsViewModel.setSpeakerVolume(selected)
                                }

                                "MEDIUM" -> {
                                    cameraSettingsViewModel.setSpeakerVolume(selected)
                                }

                                "HIGH" -> {
                                    cameraSettingsViewModel.setSpeakerVolume(selected)
                                }
                            }
                            bottomSheetState.hide()
                        }
                    }

                    // Only "0.3M", "1.2M", "2M" and "3M" reach setPhotoResolution. Like speaker
                    // volume, this branch sets no overlay itself, and Cancel sends nothing.
                    CameraSetting.PhotoResolution -> BottomSheetContent(
                        items = photoResolutionItems,
                        selectedItem = selectedItem
                    ) { selected ->
                        selectedItem = selected
                        coroutineScope.launch {
                            when (selected) {
                                "0.3M" -> {
                                    cameraSettingsViewModel.setPhotoResolution(selected)
                                }

                                "1.2M" -> {
                                    cameraSettingsViewModel.setPhotoResolution(selected)
                                }

                                "2M" -> {
                                    cameraSettingsViewModel.setPhotoResolution(selected)
                                }

                                "3M" -> {
                                    cameraSettingsViewModel.setPhotoResolution(selected)
                                }
                            }
                            bottomSheetState.hide()
                        }
                    }

                    // Only "720P" and "1080P" are sent. Each raises the overlay first, as the
                    // audio branch does.
                    CameraSetting.VideoResolution -> BottomSheetContent(
                        items = videoResolutionItems,
                        selectedItem = selectedItem
                    ) { selected ->
                        selectedItem = selected
                        coroutineScope.launch {
                            when (selected) {
                                "720P" -> {
                                    isLoading = true
                                    cameraSettingsViewModel.setVideoResolution(selected)
                                }

                                "1080P" -> {
                                    isLoading = true
                                    cameraSettingsViewModel.setVideoResolution(selected)
                                }
                            }
                            bottomSheetState.hide()
                        }
                    }

                    else -> {
                        // Do nothing for null or unknown settings
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {

            // The toolbar is a TopAppBar whose content is a custom row, the back arrow followed by
            // the title, in the theme's secondary and onSecondary colours.
            Scaffold(topBar = {
                // Custom toolbar with back arrow and title
                TopAppBar(
                    contentColor = getColors().onSecondary,
                    elevation = 6.dp,
                    backgroundColor = getColors().secondary,
                    content = {

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The arrow calls the same callback the system back press uses, so
                            // both give RESULT_OK and finish the activity.
                            Icon(
                                painter = painterResource(R.drawable.icon_settings_back_arrow),
                                contentDescription = stringResource(R.string.back_icon_description),
                                modifier = Modifier
                                    .padding(start = 3.dp, end = 24.dp)
                                    .clickable {
                                        onBackPressedCallback.handleOnBackPressed()
                                    }, // Handle back navigation
                                tint = getColors().onSecondary
                            )

                            Text(
                                text = stringResource(R.string.toolbar_title_text),
                                style = MaterialTheme.typography.h6,
                                modifier = Modifier.padding(start = 8.dp),
                                color = getColors().onSecondary,
                                fontWeight = FontWeight.Bold,
                                fontSize = 24.sp
                            )
                        }
                    }
                )
            }) {

                // The modifiers are applied in order. The horizontal padding sits outside the
                // scroll, so it stays fixed. The top and bottom padding come after verticalScroll,
                // so that 48 dp and 24 dp space belongs to the scrolled content and moves with it.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .systemBarsPadding()
                        .background(getColors().surface)
                        .padding(horizontal = 8.dp)
                        .verticalScroll(rememberScrollState())
                        .padding(top = 48.dp, bottom = 24.dp)
                ) {

                    // Video Recording Section
                    SettingsGroup(stringResource(R.string.camera_video_recording)) {
                        SettingsItem(
                            title = stringResource(R.string.camera_audio_recording),
                            subtitle = audioRecordingStatus,
                            description = stringResource(R.string.camera_audio_recording_description),
                            onClick = {
                                coroutineScope.launch {
                                    // The current value is copied into selectedItem before the
                                    // sheet opens, so the sheet highlights the setting's present
                                    // value. selectedSetting is set before show() so the right
                                    // option list is composed when the sheet appears.
                                    selectedItem = audioRecordingStatus
                                    selectedSetting = CameraSetting.Audio
                                    bottomSheetState.show()
                                }
                            }
                        )
                    }
                    // 46 dp of space separates each settings group from the next.
                    Spacer(modifier = Modifier.height(46.dp))
                    // Prewritten SD content Section
                    SettingsGroup(stringResource(R.string.camera_prewritten_content)) {
                        SettingsItem(
                            title = stringResource(R.string.camera_speaker_volume),
                            subtitle = speakerVolumeText,
                            description = stringResource(R.string.camera_speaker_volume_description),
                            onClick = {
                                coroutineScope.launch {
                                    // Same pattern as the audio row: highlight the current volume,
                                    // pick the volume option list, then open the sheet.
                                    selectedItem = speakerVolumeText
                                    selectedSetting = CameraSetting.SpeakerVolume
                                    bottomSheetState.show()
                                }
                            }
                        )
                    }
                    Spacer(modifier = Modifier.height(46.dp))
                    // Image Quality Section
                    SettingsGroup(stringResource(R.string.camera_image_quality)) {
                        SettingsItem(
                            title = stringResource(R.string.camera_photo_resolution),
                            subtitle = photoResolutionText,
                            description = stringResource(R.string.camera_photo_resolution_description),
                            onClick = {
                                coroutineScope.launch {
                                    // Seeds the sheet with the current photo resolution so its
                                    // matching option shows as selected.
                                    selectedItem = photoResolutionText
                                    selectedSetting = CameraSetting.PhotoResolution
                                    bottomSheetState.show()
                                }
                            }
                        )
                        SettingsItem(
                            title = stringResource(R.string.camera_video_resolution),
                            subtitle = videoResolutionText,
                            description = stringResource(R.string.camera_video_resolution_description),
                            onClick = {
                                coroutineScope.launch {
                                    // Seeds the sheet with the current video resolution, for
                                    // example "1080P", so that option is highlighted.
                                    selectedItem = videoResolutionText
                                    selectedSetting = CameraSetting.VideoResolution
                                    bottomSheetState.show()
                                }
                            }
                        )
                    }
                    Spacer(modifier = Modifier.height(46.dp))

                    // SD Card Information Section
                    SdCardInformationView(freeStorage, totalStorage,
                        onItemClick = {
                            showDialog = true
                        }
                    )

                    // The dialog is composed only while showDialog is true. Dismiss and confirm
                    // both set it back to false, which removes it.
                    if (showDialog) {
                        
                        // The title and message are read from resources through the activity on
                        // each composition while the dialog is open.
                        dialogTitle = this@CameraSettingsActivity.getString(R.string.camera_format_sd_card)
                        dialogDescription = this@CameraSettingsActivity.getString(R.string.camera_format_sd_card_alert_description)
                        

                        // Confirm closes the dialog before formatting starts. The view model's
                        // Loaded or Error state clears the overlay.
                        AlertDialogBox(
                            titleText = dialogTitle,
                            alertDescription = dialogDescription,
                            onDismiss = { showDialog = false },
                            onConfirm = {
                                showDialog = false
                                isLoading = true
                                cameraSettingsViewModel.formatSDCard()
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Lists the given options in a column, each as a full-width tappable row. The row whose value
     * equals selectedItem gets the secondary-colour background. A tap passes that row's value, not
     * its label, to onItemSelected. The option valued "Cancel" is drawn semibold and gets no
     * divider after it. The labels on screen come from stringResource, while the effect copies
     * each translated label into the item's translatedText.
     */
    @Composable
    fun BottomSheetContent(
        items: List<LocalizedOption>,
        selectedItem: String?,
        onItemSelected: (String) -> Unit
    ) {
        // Keyed on Unit, so it runs once when this call enters composition and not on later
        // recompositions, even if a new list is passed in.
        LaunchedEffect(Unit) {
            items.forEach {
                it.translatedText = getString(it.labelRes)
            }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .background(color = getColors().surface)
                .padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The highlight compares values. With selectedItem "720P", only the option whose value
            // is "720P" is highlighted, whatever its translated label says.
            items.forEach { item ->
                val isSelected = selectedItem == item.value
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (isSelected) getColors().secondary else Color.Transparent)
                        .clickable {
                            onItemSelected(item.value)
                        }
                        .padding(vertical = 14.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(item.labelRes),
                        modifier = Modifier.fillMaxWidth(),
                        color = getColors().primary,
                        fontWeight = if (item.value == "Cancel") FontWeight.SemiBold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                }
                // The divider is left out after Cancel, so no line hangs below the list when
                // Cancel comes last.
                if (item.value != "Cancel") {
                    Divider()
                }
            }
        }
    }

    /**
     * The format row with the SD card's free and total space, as SettingsListContent has it;
     * tapping it asks before formatting the card.
     */
    @Composable
    fun SdCardInformationView(freeStorage: String, totalStorage: String, onItemClick: () -> Unit) {
        // The free_total string gets the free amount first and the total second, for example ""
        // and "" when no card info has arrived.
        SettingsItem(
            title = stringResource(R.string.format_sd_card),
            subtitle = stringResource(R.string.free_total, freeStorage, totalStorage),
            onClick = onItemClick
        )
    }

    /**
     * Draws a bold 18 sp heading, a full-width divider and 12 dp of space. The content lambda then
     * runs in the same ColumnScope, so its rows stack beneath the heading.
     */
    @Composable
    fun SettingsGroup(title: String, content: @Composable ColumnScope.() -> Unit) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
            Text(
                text = title,
                modifier = Modifier.padding(vertical = 8.dp),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif
            )
            Divider(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(12.dp))
            content()
        }
    }

    /**
     * One settings row: a title with an optional dimmed description on the left, an optional value
     * text, and a forward arrow when the row is tappable. Each null argument drops its part. A
     * null onClick also disables clicks and puts an 18 dp spacer where the arrow would be.
     */
    @Composable
    fun SettingsItem(
        title: String,
        subtitle: String? = null,
        description: String? = null,
        onClick: (() -> Unit)? = null
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = onClick != null) { onClick?.invoke() }
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Weight 1f gives the title column all the width the value text and arrow leave,
            // pushing them to the row's end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp), horizontalAlignment = Alignment.Start
            ) {
                Text(
                    title,
                    color = getColors().onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                if (description != null) {
                    // The gap above the description is 8 dp in total: this 4 dp spacer plus the 4
                    // dp top padding on the text.
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        description,
                        modifier = Modifier.padding(top = 4.dp),
                        color = getColors().onSurface.copy(alpha = 0.7f),
                        fontSize = 12.sp
                    )
                }
            }

            if (subtitle != null) {
                Spacer(
                    modifier = Modifier
                        .width(18.dp)
                        .align(Alignment.CenterVertically)
                )
                Text(
                    subtitle,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = getColors().primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // A tappable row ends with the forward arrow, drawn in the drawable's own colours
            // because the tint is Unspecified.
            if (onClick!=null) {
                Icon(
                    painter = painterResource(R.drawable.icon_settings_forward_arrow),
                    contentDescription = "settings item click",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 4.dp),
                    tint = Color.Unspecified
                )
            } else {
                // Without an arrow, this 18 dp spacer keeps the value text away from the row's
                // right edge.
                Spacer(
                    modifier = Modifier
                        .width(18.dp)
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }

    /**
     * A two-button confirmation. OK calls onConfirm. Cancel, a tap outside or back all call
     * onDismiss, so the caller must hide the dialog itself in both callbacks.
     */
    @Composable
    fun AlertDialogBox(
        titleText: String,
        alertDescription: String,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit
    ) {
        // onDismissRequest fires on a tap outside the dialog or a back press, and it goes to the
        // same onDismiss as the Cancel button.
        AlertDialog(modifier = Modifier
            .background(
                getColors().surface,
                RoundedCornerShape(8.dp)
            ),
            onDismissRequest = onDismiss,
            title = {
                Text(titleText)
            }, text = {
                Text(alertDescription)
            }, confirmButton = {
                Button(
                    onClick = { onConfirm() },
                    colors = ButtonDefaults.buttonColors(containerColor = getColors().secondary)
                ) {
                    // The confirm button is filled in the secondary colour, while Cancel below is
                    // outlined in that colour with a 1 dp border.
                    Text(stringResource(R.string.alert_ok))
                }
            }, dismissButton = {
                Button(
                    onClick = { onDismiss() },
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = getColors().secondary),
                    border = BorderStroke(1.dp, getColors().secondary)
                ) { Text(stringResource(R.string.alert_cancel)) }
            })
    }

    /**
     * Renders SettingsScreen in the IDE preview on a visible background.
     */
    @Preview(showBackground = true)
    @Composable
    fun DefaultPreview() {
        SettingsScreen()
    }
}
