/*
 * Shows one camera or album file full screen, either playing a video through ExoPlayer or showing
 * an image, and offers download or share plus delete from a bottom bar. onCreate reads the file
 * path, date, picture flag and album flag from the launching intent, then builds the Compose
 * screen, whose actions go through VideoPlayerViewModel. The view model's uiState drives the
 * loading overlay and toasts, and its flags drive the download navigation and the location dialog.
 * The ExoPlayer built inside VideoPlayer is kept in a field so onPause and onResume can pause and
 * resume it. Every exit path sets RESULT_OK and finishes.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import coil.compose.rememberAsyncImagePainter
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.utils.Constants
import com.valsanor.adasdashcam.utils.StringHelper
import com.valsanor.adasdashcam.utils.UiMessage
import com.valsanor.adasdashcam.views.uicomponents.ConfirmDialog
import com.valsanor.adasdashcam.views.viewModels.VideoPlayerViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hilt-injected activity; the base-class hooks below react to camera connection and location
 * changes.
 */
@AndroidEntryPoint
class VideoPlayerActivity : Hilt_VideoPlayerActivity() {
    /**
     * Activity-scoped view model, created lazily on first access and kept across configuration
     * changes.
     */
    internal val videoPlayerViewModel: VideoPlayerViewModel by viewModels<VideoPlayerViewModel>()
    /**
     * Compose state rather than a plain field, so that writing it during composition recomposes
     * LoadingViewBox, which reads it.
     */
    private var isLoading by mutableStateOf(false)
    /**
     * Null for pictures and until VideoPlayer has composed; in both cases the player calls in
     * onPause and onResume do nothing.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Assigned in onCreate before setContent, so every composable and
     * updateUIonDashCamDisconnected sees the final value; true means videoUrl is a local file
     * path, not a camera path.
     */
    internal var isFromAlbum: Boolean = false

    /**
     * The opt-in covers the material3 Scaffold used below.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras fall back to empty text and false; an empty videoDateTime hides the date
        // label further down.
        val videoUrl = intent.getStringExtra("videoUrl") ?: ""
        val videoDateTime = intent.getStringExtra("videoDateTime") ?: ""
        val isPicture = intent.getBooleanExtra("isPicture", false)
        isFromAlbum = intent.getBooleanExtra("isFromAlbum", false)

        // All UI state from here on lives inside this single composition.
        setContent {
            ValsaNorADASDashcamTheme {
                // Collected as Compose state so the LaunchedEffect keyed on its value restarts
                // whenever the existence check answers differently.
                val alreadyExists = videoPlayerViewModel.fileAlreadyExists.collectAsState()
                // Marks that the user tapped download, so a change in alreadyExists alone, without
                // a tap, never queues a download.
                var downloadRequested by remember { mutableStateOf(false) }
                // Kept in remember so it survives recomposition; it is reset both on confirm and
                // on dismiss.
                var showDeleteDialog by remember { mutableStateOf(false) }
                val isLocationDisabled = videoPlayerViewModel.isLocationDisabled.collectAsState()
                // The title uses a different name parser for camera paths and for local album
                // paths; the offset moves the centred title 24dp to the left.
                Scaffold(topBar = {
                    TopAppBar(
                        title = {
                            Text(
                                text = if (!isFromAlbum) StringHelper.parseVideoName(videoUrl)
                                else StringHelper.parseVideoNameFromLocal(videoUrl),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .offset(x = (-24).dp),
                                fontFamily = FontFamily.SansSerif,
                                textAlign = TextAlign.Center,
                            )
                        },
                        navigationIcon = {
                            IconButton(
                                onClick = { onBackPressedCallback.handleOnBackPressed() }
                            ) {
                                ComposableSingletonsVideoPlayerActivity.backIcon()
                            }
                        },
                        actions = {},
                        backgroundColor = MaterialTheme.colors.onPrimary
                    )
                },
                    bottomBar = {
                        BottomNavigation(
                            modifier = Modifier.height(72.dp),
                            backgroundColor = getColors().tertiary,
                            contentColor = getColors().onSurface
                        ) {
                            // Item 1 - first item is selected
                            if (!isFromAlbum) {
                                // Records a download entry for this camera path with fileSize 0,
                                // then opens FileDownloadActivity for the same path. A path the
                                // download list already holds is not queued again: the view model
                                // reports it instead.
                                BottomNavigationItem(
                                    selected = true,
                                    onClick = {
                                        downloadRequested = true
                                        videoPlayerViewModel.checkIfFilesAlreadyExists(
                                            DownloadFileModel(name = videoUrl, time = videoDateTime, size = 0)
                                        )
                                    },
                                    icon = ComposableSingletonsVideoPlayerActivity.downloadIcon,
                                    label = cameraFilesDownloadText
                                )
                                // Runs on first composition and again each time alreadyExists
                                // changes; it acts only if a tap is pending and the view model
                                // reports the file as not present.
                                LaunchedEffect(alreadyExists.value) {
                                    if (downloadRequested && !alreadyExists.value) {
                                        // Cleared before the insert, so a later change of
                                        // alreadyExists cannot insert the same path a second time.
                                        downloadRequested = false
                                        videoPlayerViewModel.insertFileToDownLoad(
                                            DownloadFileModel(
                                                name = videoUrl,
                                                time = videoDateTime,
                                                size = 0
                                            )
                                        )
                                        // The download screen opens after the 200 ms that let
                                        // the row land, since it reads the date from it.
                                        lifecycleScope.launch {
                                            // Runs in the activity's lifecycleScope rather than
                                            // the effect's scope, so the download screen still
                                            // opens even if this item leaves the composition
                                            // during the wait.
                                            delay(200)
                                            val intent =
                                                Intent(
                                                    this@VideoPlayerActivity,
                                                    FileDownloadActivity::class.java
                                                ).apply {
                                                    // Only the path is passed; FileDownloadActivity gets
                                                    // the date and size from elsewhere.
                                                    putExtra("videoUrl", videoUrl)
                                                }
                                            Log.d(TAG, "Starting FileDownloadActivity with: $videoUrl")
                                            startActivity(intent)
                                        }
                                    }
                                }
                                // Vertical separator between the first action and the delete
                                // action; the album branch draws the same one.
                                Divider(
                                    modifier = Modifier
                                        .height(70.dp)
                                        .width(1.dp),
                                    color = getColors().outline
                                )
                            } else {
                                // Share item
                                BottomNavigationItem(
                                    selected = true,
                                    onClick = {
                                        // Get the file
                                        val videoFile = File(videoUrl)

                                        // Get the URI from FileProvider
                                        val videoUri: Uri = FileProvider.getUriForFile(
                                            this@VideoPlayerActivity,
                                            "${packageName}.provider",
                                            videoFile
                                        )

                                        // Get file extension and determine MIME type
                                        val fileExtension = videoFile.extension.lowercase(Locale.getDefault())
                                        val mimeType = when (fileExtension) {
                                            "mp4" -> "video/*"
                                            "avi" -> "video/*"
                                            "mkv" -> "video/*"
                                            "jpg", "jpeg", "png" -> "image/*"
                                            else -> "*/*" // Default to all types
                                        }

                                        // Create the SHARE intent
                                        val baseIntent = Intent(Intent.ACTION_SEND).apply {
                                            type = mimeType
                                            putExtra(Intent.EXTRA_STREAM, videoUri)
                                            // The flag grants the receiving app read access to the
                                            // content URI that EXTRA_STREAM carries.
                                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        }

                                        val finalIntent =
                                            Intent.createChooser(baseIntent, "Share file via")
                                        val resInfoList: List<ResolveInfo> =
                                            packageManager.queryIntentActivities(
                                                finalIntent,
                                                0
                                            )

                                        for (resInfo in resInfoList) {
                                            // Each activity that resolves the chooser intent gets
                                            // an explicit read grant on the URI, on top of the
                                            // flag carried by the intent.
                                            val packageName = resInfo.activityInfo.packageName
                                            // The grant keeps the receiving app able to read the
                                            // file through the FileProvider URI without its own
                                            // file permission.
                                            grantUriPermission(
                                                packageName,
                                                videoUri,
                                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            )
                                        }

                                        startActivity(
                                            Intent.createChooser(
                                                baseIntent,
                                                "Share file via"
                                            )
                                        )
                                    },
                                    icon = {
                                        Icon(Icons.Default.Share, contentDescription = "Share", tint = getColors().onSurface)
                                    },
                                    label = {
                                        Text(text = "Share", color = getColors().onSurface)
                                    }
                                )
                                // Same separator as the camera branch, so both layouts have two
                                // items split by a line.
                                Divider(
                                    modifier = Modifier
                                        .height(70.dp)
                                        .width(1.dp),
                                    color = getColors().outline
                                )
                            }
                            // Item 2 - delete item
                            BottomNavigationItem(
                                selected = true,
                                onClick = { showDeleteDialog = true },
                                icon = cameraFilesDeleteIcon,
                                label = cameraFilesDeleteText
                            )
                            // Deleting asks first; Yes deletes the file on the camera, or the
                            // album copy.
                            if (showDeleteDialog) ConfirmDialog(
                                dialogTitle = stringResource(R.string.delete_file),
                                dialogDescription = stringResource(R.string.delete_alert_description),
                                onConfirm = {
                                    showDeleteDialog = false
                                    if (!isFromAlbum) {
                                        // Camera path: the view model deletes the file on the
                                        // camera.
                                        videoPlayerViewModel.deleteFile(videoUrl)
                                    } else {
                                        // Album path: the view model deletes the local copy named
                                        // by videoUrl.
                                        videoPlayerViewModel.deleteFileFromAlbum(videoUrl)
                                    }
                                    // Closing clears the view model, which would cancel a delete
                                    // still on its way, so the screen waits for its answer.
                                    lifecycleScope.launch {
                                        // first suspends until uiState holds a Loaded or Error
                                        // state, then returns it; the screen closes on whichever
                                        // comes first.
                                        videoPlayerViewModel.uiState.first {
                                            // Loaded and Error both end the wait, so a failed
                                            // delete also closes the screen after its toast.
                                            it is VideoPlayerViewModel.VideoPlayerUiState.Loaded ||
                                                it is VideoPlayerViewModel.VideoPlayerUiState.Error
                                        }
                                        if (!isFromAlbum) {
                                            // Camera files leave through the back callback, which
                                            // also sets RESULT_OK before finishing.
                                            onBackPressedCallback.handleOnBackPressed()
                                        } else {
                                            // Album files finish without setting a result.
                                            finish()
                                        }
                                    }
                                },
                                onDismiss = { showDeleteDialog = false }
                            )
                        }
                    }
                ) { innerPadding ->
                    if (isPicture) {
                        // Album images load from the local path. Camera images get the same camera
                        // address prefix as camera videos.
                        FullSizeImageScreen(
                            imagePath = if (isFromAlbum) {
                                // A local path is handed to the image loader unchanged.
                                videoUrl
                            } else {
                                // Example: a camera path "/DCIM/a.jpg" is loaded from
                                // Constants.CAMERA_URL with "/DCIM/a.jpg" appended.
                                Constants.CAMERA_URL + videoUrl
                            }
                        )
                    } else {
                        // Videos get the scaffold's inner padding so the player stays clear of the
                        // bars; the image screen fills the whole content area without it.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding),
                            contentAlignment = Alignment.Center
                        ) {
                            // videoUrl is passed unchanged; VideoPlayer itself adds the camera
                            // prefix for camera files.
                            VideoPlayer(videoUrl)
                        }
                    }
                    // The recording date sent with a camera file; album files come without one.
                    if (videoDateTime.isNotEmpty()) {
                        // Drawn after the media, so the semi-transparent label sits over the
                        // top-left corner of the content.
                        Text(
                            text = videoDateTime,
                            modifier = Modifier
                                .padding(innerPadding)
                                .padding(8.dp)
                                .background(Color(0x80000000))
                                .padding(4.dp),
                            color = Color.White
                        )
                    }
                    // This block runs on every recomposition and mirrors the view model state into
                    // isLoading, and into a toast once per state.
                    val uiState = videoPlayerViewModel.uiState.collectAsState().value
                    // Writing isLoading here in every branch except Empty keeps the overlay in
                    // step with the latest state the view model emits.
                    when (uiState) {
                        is VideoPlayerViewModel.VideoPlayerUiState.Empty -> {
                        }

                        is VideoPlayerViewModel.VideoPlayerUiState.Loading -> {
                            // Shows the overlay until a Loaded or Error state arrives.
                            isLoading = true
                        }

                        is VideoPlayerViewModel.VideoPlayerUiState.Loaded -> {
                            isLoading = false
                            // A resource message is formatted with its arguments, a raw message is
                            // used as it is, and any other message kind gives null, so no toast is
                            // shown.
                            when (uiState.message) {
                                is UiMessage.Resource ->
                                    getString(
                                        uiState.message.resId,
                                        *uiState.message.formatArgs.toTypedArray()
                                    )

                                is UiMessage.Raw -> uiState.message.message
                                else -> null
                            }?.let {
                                // Keyed on the state object, so the toast fires once per new state
                                // and not on each recomposition.
                                LaunchedEffect(uiState) { Toast.makeText(this@VideoPlayerActivity, it, Toast.LENGTH_SHORT).show() }
                            }
                        }

                        is VideoPlayerViewModel.VideoPlayerUiState.Error -> {
                            // Errors hide the overlay just as Loaded does, so a failed action
                            // never leaves the spinner up.
                            isLoading = false
                            // Same message handling as the Loaded branch.
                            when (uiState.message) {
                                is UiMessage.Resource ->
                                    getString(
                                        uiState.message.resId,
                                        *uiState.message.formatArgs.toTypedArray()
                                    )

                                is UiMessage.Raw -> uiState.message.message
                                else -> null
                            }?.let {
                                // Keyed on the error state object, so a repeated recomposition
                                // with the same error shows no second toast.
                                LaunchedEffect(uiState) { Toast.makeText(this@VideoPlayerActivity, it, Toast.LENGTH_SHORT).show() }
                            }
                        }
                    }
                    // Composed after the media and labels so the dimmed overlay covers them while
                    // isLoading is true.
                    LoadingViewBox()
                    // Set through onLocationDisabled and cleared by dismissing the dialog or from
                    // onResume.
                    if (isLocationDisabled.value) {
                        // Confirm opens the system location settings and leaves the flag set;
                        // dismiss clears it and restarts the app at ConnectToCameraActivity with
                        // the task cleared, so this screen is gone from the back stack.
                        ConfirmDialog(
                            dialogTitle = stringResource(id = R.string.location_alert),
                            dialogDescription = stringResource(id = R.string.location_has_been_disabled_turn_on_location),
                            onConfirm = {
                                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                            },
                            onDismiss = {
                                videoPlayerViewModel.triggerLocationDisabled(false)
                                val intent = Intent(
                                    this@VideoPlayerActivity,
                                    ConnectToCameraActivity::class.java
                                )
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                            })
                    }
                }
            }
        }
        // Registered with this activity as lifecycle owner, so system back presses and back
        // gestures end here while the activity is at least started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.d(TAG, "onBackPressed Called")
                val intent = Intent()
                // The result intent is empty; the caller only learns that this screen closed
                // normally.
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * Stops playback when the activity leaves the foreground; the player is not released here.
     */
    override fun onPause() {
        super.onPause()
        // Does nothing when no video player has been created.
        exoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback when the activity returns, including a video the user had paused in the
        // player controls.
        exoPlayer?.play()
        // When flagLocation is false, the location dialog flag is cleared on resume.
        if (!flagLocation) {
            videoPlayerViewModel.triggerLocationDisabled(false)
        }
    }

    /**
     * Full-screen dimmed spinner shown while isLoading is true; it composes nothing otherwise.
     */
    @Composable
    fun LoadingViewBox() {
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .wrapContentSize(Alignment.Center),
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(60.dp),
                    color = getColors().secondary
                )
            }
        }
    }

    /**
     * Not added to the dispatcher; the navigation icon and the camera delete path call
     * handleOnBackPressed directly, and its effect matches the registered callback.
     */
    internal val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.d(TAG, "navigationIcon Called")
                val intent = Intent()
                // RESULT_OK with an empty intent, the same result as the system back path.
                setResult(RESULT_OK, intent)
                finish()
            }
        }

    /**
     * Base-class hook; album files stay open, while camera files send the user to
     * ConnectToCameraActivity in a fresh task, since the camera file can no longer be reached.
     */
    override fun updateUIonDashCamDisconnected() {
        if (!isFromAlbum) {
            val intent = Intent(this, ConnectToCameraActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes this and every other activity of the task before
            // the connect screen starts.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    /**
     * Intentionally has no effect on this screen.
     */
    override fun updateUIonDashCamConnected(ssid: String) {

    }

    override fun onLocationDisabled() {
        // Sets the view model flag that makes the composition show the location dialog.
        videoPlayerViewModel.triggerLocationDisabled(true)
    }

    /**
     * Shows one image scaled to fit inside the screen on a black background; the painter loads the
     * path or URL asynchronously.
     */
    @Composable
    fun FullSizeImageScreen(imagePath: String) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black), // dark background
            contentAlignment = Alignment.Center // Center the image
        ) {
            // Runs on each recomposition of the box, logging the path that is loaded.
            Log.d("videoPlayer", "image path: $imagePath")
            // ContentScale.Fit keeps the aspect ratio, so bars of the black background show on the
            // sides or top and bottom.
            Image(
                painter = rememberAsyncImagePainter(imagePath),
                contentDescription = "Full Size Image",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Fit // Ensure the image fits within the screen bounds
            )
        }
    }


    /**
     * Builds one ExoPlayer for this composition, shows it in a PlayerView and releases it when the
     * composable leaves; the player is stored in the activity field for the lifecycle callbacks.
     */
    @Composable
    fun VideoPlayer(cameraUri: String) {
        val context = this
        // remember keeps the same player across recompositions, so it is built, prepared and
        // started only once per entry into the composition.
        val mExoPlayer = remember {
            ExoPlayer.Builder(context).build().apply {
                val mediaItem =
                    if (isFromAlbum) {
                        // Album paths are used as given. Camera paths get the camera address prefix,
                        // matching the picture branch above.
                        MediaItem.fromUri(Uri.parse(cameraUri))
                    } else {
                        // Camera videos stream from Constants.CAMERA_URL with the camera path
                        // appended.
                        MediaItem.fromUri(Uri.parse(Constants.CAMERA_URL + cameraUri))
                    }
                setMediaItem(mediaItem)
                // Playback errors are logged and shown as a short toast; the player is left as it
                // is.
                addListener(object : Player.Listener {
                    override fun onPlayerError(error: PlaybackException) {
                        Log.d(TAG, "Error loading video: ${error.message}")
                        Toast.makeText(context, getString(R.string.error_loading_video), Toast.LENGTH_SHORT).show()
                    }
                })
                // prepare starts loading the media item, and play makes it start as soon as it
                // can.
                prepare()
                play()
            }
        }

        /*  Video Player UI */
        AndroidView(
            factory = { context ->
                PlayerView(context).apply {
                    // The factory runs once, so the view is bound to the remembered player a
                    // single time.
                    player = mExoPlayer
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // FILL stretches the video to the view's full width and 300dp height without
                    // keeping its aspect ratio.
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
        )

        // Release the player when not needed
        DisposableEffect(Unit) {
            // Runs when VideoPlayer leaves the composition, for example when the activity is
            // destroyed, freeing the decoder and network resources.
            onDispose {
                mExoPlayer.release()
            }
        }
        // Assigned on every recomposition; it is always the remembered player, which onPause and
        // onResume then control.
        this.exoPlayer = mExoPlayer
    }

}
