/*
 * Runs the download screen for camera files. onCreate picks single-file mode when a "videoUrl"
 * extra is present and queue mode otherwise, then composes FileDownloadSetContent inside the
 * theme. The file list comes from a StateFlow, while per-file progress (a map from file id to
 * percent) and the downloaded count come from LiveData. One showDialog state drives the stop
 * dialog; its confirm button stops the view model's download before calling the caller's onClose.
 * The overridden connection and location callbacks either restart at the connect screen or toggle
 * the view model's location-disabled flag.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.utils.Constants
import com.valsanor.adasdashcam.utils.StringHelper
import com.valsanor.adasdashcam.views.viewModels.FileDownloadViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Downloads camera files into the album and shows each file's progress. Opened from the player
 * with one file's camera path ("videoUrl"), or from camera files without it, for the queue kept in
 * the database. Close, Cancel and back ask before stopping the download.
 */
@AndroidEntryPoint
class FileDownloadActivity : Hilt_FileDownloadActivity() {
    /**
     * internal so that other classes in this module, such as the content builders, can reach the
     * view model.
     */
    internal val fileDownloadViewModel: FileDownloadViewModel by viewModels()
    /**
     * Held as a plain field, so it starts again at false when the activity is recreated;
     * setLoading writes it and LoadingViewBox reads it.
     */
    private val isLoadingState = mutableStateOf(false)

    // Shared by the top bar's close icon, the Cancel item and back.
    private val showDialog = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes the empty string, which selects queue mode below.
        val videoUrl = intent.getStringExtra("videoUrl") ?: ""
        if (videoUrl.isNotEmpty()) {
            // This runs on every onCreate, including recreation after a configuration change, and
            // the activity itself is passed along with the path.
            fileDownloadViewModel.downloadVideo(videoUrl, this)
        } else {
            fileDownloadViewModel.monitorExistingDownloads(this)
        }

        // The callback is registered with this activity as its lifecycle owner and is enabled from
        // the start, so system back opens the stop dialog instead of finishing the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.d(TAG, "onBackPressed Called")
                showDialog.value = true
            }
        })

        setContent {
            ValsaNorADASDashcamTheme {
                // FileDownloadSetContent(this, videoUrl) builds a composable callable, and the
                // trailing () invokes it inside the theme.
                FileDownloadSetContent(this, videoUrl)()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // While flagLocation is false, each resume resets the view model's location-disabled flag,
        // so a true value set by onLocationDisabled is cleared on the next resume.
        if (!flagLocation) {
            fileDownloadViewModel.triggerLocationDisabled(false)
        }
    }

    /**
     * Left empty: a camera connection event changes nothing on this screen.
     */
    override fun updateUIonDashCamConnected(ssid: String) {
    }

    /**
     * The files come from the camera, so losing its Wi-Fi restarts at the connect screen.
     */
    override fun updateUIonDashCamDisconnected() {
        val intent = Intent(this, ConnectToCameraActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its task, so
        // back from the connect screen cannot return to a download screen that has no camera.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onLocationDisabled() {
        fileDownloadViewModel.triggerLocationDisabled(true)
    }

    /**
     * Writes the state that LoadingViewBox reads, so the overlay appears or disappears on the next
     * recomposition.
     */
    fun setLoading(isLoading: Boolean) {
        isLoadingState.value = isLoading
    }

    @Composable
    fun LoadingViewBox() {
        // A half-transparent black layer with a 60dp spinner while the list loads.
        if (isLoadingState.value) {
            // Modifier order matters here: the background is painted at full size first, then
            // wrapContentSize centres the spinner inside that area.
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
     * The queue's list, or with videoName the one file sent from the player, whose progress the
     * view model reports under id -1. Confirming the dialog stops the download and calls onClose.
     */
    @Composable
    fun DownloadScreen(videoName: String, onClose: () -> Unit) {
        // observeAsState needs an initial value, so until the LiveData emits, progress is an empty
        // map and the count is 0, while the list takes the StateFlow's current value.
        val downloadFileList = fileDownloadViewModel.downloadFileList.collectAsState()
        val downloadProgress = fileDownloadViewModel.downloadProgress.observeAsState(emptyMap())
        val downloadedFilesCount = fileDownloadViewModel.downloadedFilesCount.observeAsState(0)

        Scaffold(
            topBar = { DownloadTopBarContent(showDialog) },
            bottomBar = {
                BottomNavigation(
                    modifier = Modifier.height(72.dp),
                    backgroundColor = getColors().tertiary,
                    contentColor = getColors().onSurface
                ) {
                    BottomBarCancelItem(this@FileDownloadActivity, showDialog)
                }
            }
        ) { innerPadding ->
            if (videoName.isEmpty()) {
                // FileDownloadContent is built from the states and then invoked with the
                // Scaffold's padding, so its content is inset from both bars.
                FileDownloadContent(downloadedFilesCount, downloadFileList, this@FileDownloadActivity, downloadProgress)(innerPadding)
            } else {
                // A missing entry counts as 0; for example, a progress map of {-1=45} draws 45%,
                // and an empty map draws 0%.
                val progress = downloadProgress.value[-1] ?: 0
                Column(
                    modifier = Modifier
                        .padding(innerPadding)
                        .padding(16.dp)
                ) {
                    // The time comes from the list entry with the same name, or is blank if no
                    // entry matches. The status switches at 100: a progress of 99 counts as
                    // downloading and 100 as success.
                    DownLoadScreenItem(
                        videoName,
                        downloadFileList.value.firstOrNull { it.name == videoName }?.time ?: "",
                        if (progress >= 100) Constants.FILE_DOWNLOAD_SUCCESS else Constants.FILE_DOWNLOADING,
                        progress
                    )
                }
            }
        }

        // The dialog is declared after the Scaffold, so it draws over the screen; dismissing it by
        // tapping outside only hides it and leaves the download running.
        if (showDialog.value) {
            AlertDialog(
                onDismissRequest = { showDialog.value = false },
                title = ComposableSingletonsFileDownloadActivity.stopDownloadTitle,
                text = ComposableSingletonsFileDownloadActivity.stopDownloadText,
                confirmButton = {
                    BackPressConfirmButton {
                        // The steps run in order: the dialog flag is cleared, the download is
                        // stopped, and only then does onClose run.
                        showDialog.value = false
                        fileDownloadViewModel.stopFileDownload()
                        onClose()
                    }
                },
                dismissButton = {
                    BackPressDismissButton { showDialog.value = false }
                }
            )
        }
    }

    /**
     * One file's row: its name and recording time, and its progress; downloadStatus 1 means done.
     */
    @Composable
    fun DownLoadScreenItem(videoName: String, videoTime: String, downloadStatus: Int, progress: Int) {
        // A finished file shows 100 whatever progress it carries; otherwise the raw value is
        // shown, so a downloading file at 37 shows 37%.
        val shownProgress = if (downloadStatus == Constants.FILE_DOWNLOAD_SUCCESS) 100 else progress
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name, time and bar all the width left over after the spacer and
            // percent text, so a long name is cut with an ellipsis instead of pushing the percent
            // aside.
            Column(modifier = Modifier.weight(1f)) {
                // The result of parseVideoName is used when it is not empty; otherwise the raw
                // name is shown.
                Text(
                    text = StringHelper.parseVideoName(videoName).ifEmpty { videoName },
                    color = getColors().onSurface,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(text = videoTime, color = getColors().onSurface, fontSize = 12.sp)
                Spacer(modifier = Modifier.height(4.dp))
                // Dividing by 100f scales the percent to the 0..1 range that
                // LinearProgressIndicator expects, and the float divisor keeps 37 from becoming 0
                // through integer division.
                LinearProgressIndicator(
                    progress = shownProgress / 100f,
                    modifier = Modifier.fillMaxWidth(),
                    color = getColors().secondary
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = "$shownProgress%", color = getColors().onSurface, fontSize = 12.sp)
        }
    }

    /**
     * selected is fixed to true, so the item always counts as selected; the icon and the text set
     * their colour to onSurface themselves, and the label also serves as the icon's content
     * description.
     */
    @Composable
    fun RowScope.CustomBottomNavigationItem(label: String, onClick: () -> Unit) {
        BottomNavigationItem(
            selected = true,
            onClick = onClick,
            icon = {
                Icon(
                    painter = painterResource(id = R.drawable.icon_cancel),
                    contentDescription = label,
                    tint = getColors().onSurface
                )
            },
            label = { Text(text = label, color = getColors().onSurface) }
        )
    }
}
