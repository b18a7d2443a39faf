/*
 * Hosts the dashcam's main live-view screen. It applies the stored language and builds a Compose
 * UI with a toolbar, a camera-choice bottom sheet, a loading overlay and an ExoPlayer stream of
 * the selected camera, and it reacts to camera connection callbacks. Picking a camera in the sheet
 * writes its id, stream URL and name through SharedPrefsHelper and sets cameraId. Because the URL
 * and name are remembered against cameraId, that change re-reads them, LiveViewContent retargets
 * the player and MainScreen passes the new pair to CameraStateSaver. The exoPlayer field is
 * shared: VideoPlayer creates and stores it, lifecycle callbacks pause, resume and release it.
 * Toolbar entries for files and settings reach the result launchers through onRecordingTurnedOff,
 * so those launchers must be registered in onCreate first.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.interfaces.OnSettingsSent
import com.valsanor.adasdashcam.model.camera.CameraDetail
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.utils.LocaleHelper
import com.valsanor.adasdashcam.views.viewModels.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), OnSettingsSent {

    /**
     * Obtained through Hilt's viewModels delegate, so the same instance outlives configuration
     * changes while this activity's Compose state is rebuilt.
     */
    internal val mainViewModel: MainViewModel by viewModels()

    /**
     * Null before VideoPlayer first composes, when building the player failed, and after
     * disposeVideoPlayer or onDestroy has released it; every caller goes through a safe call for
     * that reason.
     */
    internal var exoPlayer: ExoPlayer? = null

    /**
     * Plain Compose state held on the activity rather than remembered, so any composable reading
     * it through isLoading or isMuted recomposes when the setters change it; it is not saved
     * across activity recreation.
     */
    private val isLoadingState = mutableStateOf(false)
    private val isMutedState = mutableStateOf(false)

    /**
     * Both launchers are assigned in onCreate; launching one before that throws because the
     * property is still uninitialized.
     */
    lateinit var launcherForCameraFilesActivity: androidx.activity.result.ActivityResultLauncher<Intent>
    lateinit var launcherForCameraSettingsActivity: androidx.activity.result.ActivityResultLauncher<Intent>


    /**
     * The stored language is applied before the base context is attached, so later getString and
     * stringResource calls resolve against the locale LocaleHelper sets up.
     */
    override fun attachBaseContext(newBase: Context) {
        val language = SharedPrefsHelper.getPreferredLanguage(newBase)
        super.attachBaseContext(LocaleHelper.setLocale(newBase, language))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this window is visible, so the live stream is not
        // interrupted by the screen timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Result launchers have to be registered before the activity is started, which is why this
        // happens in onCreate and not on a menu click; the results are only logged.
        launcherForCameraSettingsActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                Log.d(TAG, "launcherForSettingsActivity Called ${result.resultCode}")
            }
        }

        launcherForCameraFilesActivity =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    Log.d(TAG, "launcherForCameraFilesActivity Called ${result.resultCode}")
                }
            }

        setContent {
            ValsaNorADASDashcamTheme {
                // Survives recreation through the saved-instance mechanism and starts at 0 until a
                // stored id replaces it.
                var cameraId by rememberSaveable { mutableStateOf(0) }

                // Read from preferences rather than held as state, again each time cameraId below
                // changes: reading cameraId here is what recomposes this block when the sheet sets it
                // next to the values it writes.
                val currentCameraUri = remember(cameraId) { SharedPrefsHelper.getSelectedVideoUrl(this) ?: mainViewModel.getSavedCameraState().second }
                // Read once per composition, so the toolbar receives the connection flag of the
                // current pass.
                val isCameraConnected = mainViewModel.isCameraConnected.value
                // Re-read only when cameraId changes, which happens right after the sheet has
                // stored the new name.
                val cameraName = remember(cameraId) { SharedPrefsHelper.getCameraName(this) }
                val coroutineScope = rememberCoroutineScope()
                val bottomSheetState =
                    androidx.compose.material.rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

                // Runs on every composition: a stored id other than -1 overrides the saved value,
                // and writing an equal id does not trigger another recomposition.
                SharedPrefsHelper.getId(this).takeIf { it != -1 }?.let { cameraId = it }

                val showSnackBar = remember { mutableStateOf(false) }
                val snackBarMessage = remember { mutableStateOf("") }
                var cameraDetails by remember { mutableStateOf<List<CameraDetail>>(emptyList()) }

                // Restarted each time the connection flag changes, but the snackbar is shown only
                // on the change to connected, not on disconnection.
                LaunchedEffect(mainViewModel.isCameraConnected.value) {
                    if (mainViewModel.isCameraConnected.value) {
                        snackBarMessage.value = getString(R.string.camera_connected)
                        showSnackBar.value = true
                    }

                }

                // The constant key makes this run once when the content enters composition.
                LaunchedEffect(true) {
                    mainViewModel.getNumberOfAvailableCamera()
                }

                // Restarted when the current list value changes; an empty emission is only logged,
                // so cameraDetails keeps the last non-empty list the sheet was showing.
                LaunchedEffect(mainViewModel.cameraListState.value) {
                    mainViewModel.cameraListState.collectLatest { cameraDetail ->
                        if (cameraDetail.isNotEmpty()) {
                            cameraDetails = cameraDetail
                        } else {
                            Log.d(TAG, "Error fetching images: ${mainViewModel.uiState.value}")
                        }
                    }
                }



                ValsaNorADASDashcamTheme {
                    Scaffold(
                        topBar = {
                            MainToolBar(
                                onBackClick = {},
                                isCameraConnected = isCameraConnected,
                                isMuted = isMuted(),
                                showNavigateIcon = false
                            ) { item ->
                                when (item.itemId) {
                                    // The settings entry reuses openCameraFiles with the flag set,
                                    // which becomes onRecordingTurnedOff(false, true) and so
                                    // launches the settings screen.
                                    R.id.action_camera_settings -> {
                                        openCameraFiles(isCameraSettingsActivity = true)
                                    }

                                    R.id.action_camera_files -> {
                                        openCameraFiles()
                                    }

                                    R.id.action_mute -> {
                                        // Builds the mute handler for this scope and activity and
                                        // invokes it immediately.
                                        ToggleMuteClick(coroutineScope, this@MainActivity)()
                                    }

                                    R.id.action_logout -> {
                                        logOut()
                                    }
                                }
                            }
                        },
                        snackbarHost = {
                            AppSnackBarHost(
                                snackBarMessage = snackBarMessage.value,
                                showSnackBarState = showSnackBar
                            )
                        },
                        content = { innerPadding ->
                            // The bottom navigation, the capture and error toasts and MainScreen
                            // itself come from MainScaffoldContent.
                            MainScaffoldContent(
                                mainViewModel.cameraSSID.collectAsState(),
                                this@MainActivity,
                                bottomSheetState,
                                coroutineScope,
                                mutableStateOf(cameraId.toString()),
                                mutableStateOf(currentCameraUri),
                                mutableStateOf(cameraName),
                            )()
                        }
                    )

                    // The sheet starts hidden and lists cameraDetails; the row matching cameraId
                    // is highlighted.
                    ModalBottomSheetLayout(
                        sheetState = bottomSheetState,
                        sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                        sheetBackgroundColor = getColors().surface,
                        sheetElevation = 8.dp,
                        sheetContent = {
                            BottomSheetContent(cameraDetails, cameraId, bottomSheetState) { cameraDetail ->
                                cameraId = cameraDetail.id
                                // The stream address is the camera's RTSP path built from its camId.
                                SharedPrefsHelper.setId(this@MainActivity, cameraDetail.id)
                                // The id is stored before the URL and name, and cameraId is
                                // already set above, so the recomposition that follows reads all
                                // three stored values together.
                                SharedPrefsHelper.setSelectedVideoUrl(this@MainActivity, mainViewModel.getCameraUri(cameraDetail.camId))
                                SharedPrefsHelper.setCameraName(this@MainActivity, cameraDetail.displayName)
                                // Tells the camera which source the preview shows.
                                mainViewModel.setCameraPreviewId(cameraDetail.camId)
                            }
                        }
                    ) {
                        // The empty full-size box gives the sheet layout the whole screen to place
                        // its scrim and sheet over, while the visible screen comes from the
                        // Scaffold above.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                        ) {

                        }
                    }
                    // Emitted after the scaffold and sheet, so when loading is on its dimmed
                    // overlay is drawn above them.
                    LoadingViewBox()
                    // Location turned off asks to turn it back on, as the other camera screens do.
                    LocationDisabledDialog(this@MainActivity)
                }
            }
        }
    }


    private fun isLoading(): Boolean {
        return isLoadingState.value
    }

    internal fun setLoading(isLoading: Boolean) {
        isLoadingState.value = isLoading
    }

    internal fun isMuted(): Boolean {
        return isMutedState.value
    }

    internal fun setMuted(isMuted: Boolean) {
        isMutedState.value = isMuted
    }

    @Composable
    fun LoadingViewBox() {
        // Reading the flag here subscribes this composable, so setLoading(true) adds the overlay
        // and setLoading(false) removes it.
        if (isLoading()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .wrapContentSize(Alignment.Center)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(60.dp),
                    color = getColors().secondary
                )
            }
        }
    }

    /**
     * Files takes precedence when both flags are true; with both false nothing is launched.
     */
    override fun onRecordingTurnedOff(isCameraFilesActivity: Boolean, isCameraSettingsActivity: Boolean) {
        if (isCameraFilesActivity) {
            val intent = Intent(this, CameraFilesActivity::class.java)
            launcherForCameraFilesActivity.launch(intent)
        } else if (isCameraSettingsActivity) {

            val intent = Intent(this, CameraSettingsActivity::class.java)
            launcherForCameraSettingsActivity.launch(intent)
        }
    }

    override fun onRecordingTurnedOn() {
    }

    /**
     * Opens the camera files screen, or the camera settings screen when isCameraSettingsActivity
     * is set, through onRecordingTurnedOff.
     */
    private fun openCameraFiles(isCameraSettingsActivity: Boolean = false) {
        // With the default false this becomes onRecordingTurnedOff(true, false), the files screen;
        // with true it becomes (false, true), the settings screen.
        onRecordingTurnedOff(!isCameraSettingsActivity, isCameraSettingsActivity)
    }

    @Composable
    fun MainScreen(
        innerPadding: PaddingValues,
        cameraId: String,
        currentCameraUri: String,
        bottomSheetState: androidx.compose.material.ModalBottomSheetState,
        cameraName: String,
        scope: CoroutineScope
    ) {
        // Keyed on both values, so choosing another camera, or a changed URL for the same id,
        // hands the new pair to CameraStateSaver once.
        LaunchedEffect(cameraId, currentCameraUri) {
            CameraStateSaver(bottomSheetState, scope, this@MainActivity, cameraId, currentCameraUri).save()
        }

        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(getColors().background)
        ) {
            // The constraints scope is needed because LiveViewContent passes its maxHeight on to
            // the video item.
            LiveViewContent(innerPadding, currentCameraUri, scope, bottomSheetState, cameraName)
        }
    }


    override fun updateUIonDashCamConnected(ssid: String) {
        Log.d(TAG, "This is getting the call back connection")
        mainViewModel.updateUIonDashCamConnected(ssid)
    }

    override fun updateUIonDashCamDisconnected() {
        Log.d(TAG, "This is getting the call back on disconnection")
        // NEW_TASK together with CLEAR_TASK removes this activity's task, so after a disconnect
        // the user lands on the connect screen and cannot navigate back to a dead stream.
        val intent = Intent(this, ConnectToCameraActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
    }

    override fun onLocationDisabled() {
        mainViewModel.triggerLocationDisabled(true)
    }


    override fun onPause() {
        super.onPause()
        // A no-op when no player exists yet or it was already released.
        exoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer?.play()
        // Only when flagLocation is false is the location-disabled trigger cleared on returning to
        // the screen.
        if (!flagLocation) {
            mainViewModel.triggerLocationDisabled(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling after release keeps the pause and play calls above from touching a released
        // player.
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * The live view: the stream, then the chosen camera's name, which opens the camera sheet, and
     * the capture button. innerPadding is already applied by MainScreen.
     */
    @Composable
    fun BoxWithConstraintsScope.LiveViewContent(
        innerPadding: PaddingValues,
        currentCameraUri: String,
        scope: CoroutineScope,
        bottomSheetState: ModalBottomSheetState,
        cameraName: String
    ) {
        // VideoPlayer keeps the player it made first, so a newly chosen camera's address is
        // handed to that player here.
        LaunchedEffect(currentCameraUri) {
            // Compares the player's current media URI with the requested one. For example, a
            // player built for camera A's URL that now receives B's URL gets B set and prepared,
            // while an identical URL is skipped so the running stream is not restarted. Playback
            // resumes because play() was already requested when the player was built.
            exoPlayer?.takeIf { it.currentMediaItem?.localConfiguration?.uri?.toString() != currentCameraUri }?.apply {
                setMediaItem(MediaItem.fromUri(Uri.parse(currentCameraUri)))
                prepare()
            }
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                // maxHeight comes from the enclosing BoxWithConstraints, so the video item can
                // size itself against the screen area left after the padding.
                with(VideoPlayerItem(this@MainActivity, currentCameraUri, maxHeight)) { Content() }
            }
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Tapping the camera name opens the same sheet that lists cameraDetails.
                    TextButton(onClick = ShowSheetClick(scope, bottomSheetState)) {
                        Text(text = cameraName, color = getColors().primary, style = MaterialTheme.typography.body1)
                    }
                    IconButton(onClick = { mainViewModel.capturePhoto() }, content = ComposableSingletonsMainActivity.takePictureIcon)
                }
            }
        }
    }

    /**
     * Releases the player when VideoPlayer leaves composition and nulls it, as onDestroy does.
     */
    private fun disposeVideoPlayer(activity: MainActivity) {
        activity.exoPlayer?.release()
        activity.exoPlayer = null
    }

    @Composable
    fun VideoPlayer(cameraUri: String, modifier: Modifier) {
        // The player is created once and kept across recompositions
        val player = remember {
            try {
                ExoPlayer.Builder(this).build().apply {
                    val mediaItem = MediaItem.fromUri(Uri.parse(cameraUri))
                    setMediaItem(mediaItem)
                    prepare()
                    addListener(object : Player.Listener {
                        // Any playback error ends the activity after the toast, so a stream that
                        // cannot load does not leave a blank screen.
                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)
                            Log.d(TAG, "Error loading video: ${error.message}")
                            Toast.makeText(
                                this@MainActivity,
                                getString(R.string.error_loading_video),
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                    })
                    play()
                }
            } catch (e: Exception) {
                Toast.makeText(this, getString(R.string.camera_preview_error_occurred_please_try_again), Toast.LENGTH_SHORT).show()
                Log.e(TAG, getString(R.string.exoplayer_initialization_failed), e)
                null
            }
        }
        // Assigned on every composition so the lifecycle callbacks and LiveViewContent reach the
        // same instance the view shows.
        exoPlayer = player

        AndroidView(
            factory = { context ->
                PlayerView(context).apply {
                    // The factory runs once, after the assignment above, so the view is bound to
                    // the player created for this composition.
                    this.player = exoPlayer
                    useController = false
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Fill mode stretches the frame to the view's bounds and ignores the stream's
                    // aspect ratio.
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                }
            },
            modifier = modifier,
        )
        // With a Unit key, disposal happens only when VideoPlayer leaves composition, not on
        // recomposition; the remembered player goes with it, so returning builds a new one.
        DisposableEffect(Unit) {
            onDispose {
                disposeVideoPlayer(this@MainActivity)
            }
        }
    }


    @Composable
    fun BottomSheetContent(
        items: List<CameraDetail>,
        selectedItem: Int?,
        bottomSheetState: ModalBottomSheetState,
        onItemSelected: (CameraDetail) -> Unit
    ) {
        val coroutineScope = rememberCoroutineScope()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(getColors().surface)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            items.forEach { item ->
                val isSelected = selectedItem != null && selectedItem == item.id

                // A null resource falls through to the raw displayName. The additional-camera
                // string is formatted with id minus one, so the camera with id 3 is labelled with
                // 2. Any other resource is used as it stands.
                val displayName = when (val res = item.displayNameRes) {
                    null -> null
                    R.string.additional_camera -> stringResource(res, item.id - 1)
                    else -> stringResource(res)
                } ?: item.displayName

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            if (isSelected) getColors().secondary else Color.Transparent
                        )
                        .clickable {
                            // Only reports the choice; the sheet stays open, because only the
                            // Cancel row below hides it here.
                            onItemSelected(item)
                        }
                        .padding(vertical = 14.dp)

                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = displayName,
                        color = getColors().primary,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                }


                // A row whose raw displayName is exactly "Cancel" gets no divider under it.
                if (item.displayName != "Cancel")
                    Divider()
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // Cancel hides the sheet without calling onItemSelected, so the stored
                        // camera stays as it was.
                        coroutineScope.launch { bottomSheetState.hide() }
                    }
                    .padding(vertical = 14.dp)

            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = (R.string.cancel)),
                    color = getColors().primary,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }


    /**
     * The preview renders only the theme with no content inside it.
     */
    @Preview(showBackground = true, showSystemUi = true)
    @Composable
    fun MainPreview() {
        ValsaNorADASDashcamTheme {
        }
    }
}
