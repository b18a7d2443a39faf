/*
 * Shows the dashcam's recorded files in a tabbed, paged three-column grid where a tap opens a file
 * or, in select mode, checks it. Choosing a tab tells CameraFilesViewModel which folder to page,
 * and the screen collects currentPagedData into LazyPagingItems that the grid cells read by index.
 * The check state is kept twice: as names in the view model, which reaches each cell as
 * selectionMap, and as DownloadFileModel rows in fileDownLoadMap, which the confirm dialog later
 * uses. Every path that checks or unchecks a file updates both, so the two stay in step. The
 * loading flag is shared state that puts a spinner layer over the screen, and a lost camera
 * connection leaves for the connect screen.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelLazy
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel
import com.valsanor.adasdashcam.model.dataBaseModels.VideoFile
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.utils.Constants
import com.valsanor.adasdashcam.views.dataModel.LocalizedOption
import com.valsanor.adasdashcam.views.viewModels.CameraFilesViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lambda properties keep each icon or label as one composable value that several slots can reuse;
 * each one reads its tint from the current theme colours when it runs.
 */
internal val cameraFilesBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_back),
        tint = getColors().onSurface,
        contentDescription = "Back"
    )
}

/**
 * The content description comes from a string resource, so the download button is announced in the
 * device's language.
 */
internal val cameraFilesDownloadIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_download),
        tint = getColors().onSurface,
        contentDescription = stringResource(id = R.string.download)
    )
}

/**
 * Text used in the download button, drawn in the same onSurface colour as the icons.
 */
internal val cameraFilesDownloadText: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.download), color = getColors().onSurface)
}

/**
 * The delete icon's content description comes from its own string resource, separate from the
 * button text below.
 */
internal val cameraFilesDeleteIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_delete),
        tint = getColors().onSurface,
        contentDescription = stringResource(id = R.string.delete_file)
    )
}

internal val cameraFilesDeleteText: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.delete), color = getColors().onSurface)
}

/**
 * The camera's recordings, one tab per folder (Normal, Photo, Event, Parking), newest first and a
 * page at a time. A tap opens a file in the player; in select mode files are checked for download
 * or deletion. Back returns RESULT_OK.
 */
@AndroidEntryPoint
class CameraFilesActivity : Hilt_CameraFilesActivity() {
    /**
     * The view model is created lazily on first access and tied to this activity's store, so it
     * survives recreation such as rotation; onCreate reaches it first.
     */
    internal val cameraFilesViewModel: CameraFilesViewModel by ViewModelLazy(
        CameraFilesViewModel::class,
        CameraFilesActivityViewModelStoreProducer(this),
        DefaultViewModelProviderFactoryProducer(this),
        CameraFilesActivityCreationExtrasProducer(null, this)
    )

    /**
     * The tab on screen, in the view model's numbering: 0 Normal, 1 Photo, 2 Event, 3 Parking.
     */
    internal var currentTabIndex = 0

    /**
     * The checked files, queued for download or sent for deletion by the confirm dialog.
     */
    internal var fileDownLoadMap: MutableMap<DownloadFileModel, Boolean>? = mutableMapOf()

    /**
     * Compose state, so setting it from the view model's callbacks recomposes LoadingViewBox and
     * shows or hides the overlay.
     */
    internal var loading by mutableStateOf(false)

    /**
     * Drives both the check-all label and what its click does: true means the next click clears
     * everything.
     */
    private var allFilesSelected by mutableStateOf(false)

    /**
     * Registered in onCreate with this activity as its lifecycle owner, so it is only active while
     * the activity is at least started.
     */
    internal val onBackPressedCallback = CameraFilesBackPressedCallback(this)

    // The folder names the view model pages, with the label each tab shows.
    private val tabs = listOf(
        LocalizedOption("Normal", R.string.loop_recordings),
        LocalizedOption("Photo", R.string.snapshots),
        LocalizedOption("Event", R.string.locked_videos),
        LocalizedOption("Parking", R.string.parking_videos)
    )

    /**
     * Registers back handling, loads the starting tab, then sets the content, in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // Asks the view model to page the first tab before any UI collects currentPagedData, so
        // the first frame already has the Normal folder's flow.
        cameraFilesViewModel.onTabSelected(currentTabIndex)

        // The whole screen is wrapped in the app theme, so every getColors() call below reads its
        // palette.
        setContent {
            ValsaNorADASDashcamTheme {
                CameraFilesScreenContent(this)()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // flagLocation comes from the base class; when it is false, the view model is told
        // location is not disabled, which clears any earlier true from onLocationDisabled.
        if (!flagLocation) {
            cameraFilesViewModel.triggerLocationDisabled(false)
        }
    }

    /**
     * Nothing to refresh on reconnect; the files are reloaded by the paging source, not by this
     * callback.
     */
    override fun updateUIonDashCamConnected(ssid: String) {
    }

    /**
     * The files live on the camera, so losing its Wi-Fi leaves for the connect screen.
     */
    override fun updateUIonDashCamDisconnected() {
        ConnectToCameraAction(this)()
    }

    override fun onLocationDisabled() {
        // Passes true to the view model, the counterpart of the false sent from onResume.
        cameraFilesViewModel.triggerLocationDisabled(true)
    }

    /**
     * Marks the check-all state; false when select mode ends or the tab changes.
     */
    fun setAllSelected(selected: Boolean) {
        allFilesSelected = selected
    }

    @Composable
    fun CameraFilesScreen(innerPadding: PaddingValues, isSelecting: Boolean, selectionMap: Map<String, Boolean>) {
        // Starts from currentTabIndex and is kept across recompositions; the tab click handler
        // updates both this state and the activity's field.
        val selectedTabIndex = remember { mutableStateOf(currentTabIndex) }
        val pagedData by cameraFilesViewModel.currentPagedData.collectAsState()
        // Every new PagingData emitted when the tab changes is collected afresh, so the grid swaps
        // folders without keeping old items.
        val lazyVideoList = pagedData.collectAsLazyPagingItems()

        // Runs again each time isSelecting changes; leaving select mode resets the check-all flag
        // so the label reads "check all" next time.
        LaunchedEffect(isSelecting) {
            if (!isSelecting) setAllSelected(false)
        }

        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // The indicator and tab contents are rebuilt from selectedTabIndex.value, so moving
            // the selection moves the underline too.
            TabRow(
                selectedTabIndex = selectedTabIndex.value,
                backgroundColor = getColors().surface,
                indicator = { CameraFilesTabIndicator(selectedTabIndex.value)(it) },
                tabs = { CameraFilesTabs(tabs, selectedTabIndex.value, CameraFilesTabSelected(selectedTabIndex, this@CameraFilesActivity))() }
            )
            if (isSelecting) {
                // Checks every file loaded so far, or clears them all.
                Text(
                    text = stringResource(if (allFilesSelected) R.string.uncheck_all else R.string.check_all),
                    color = getColors().primary,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .clickable {
                            // itemSnapshotList.items holds only the pages loaded so far, not
                            // placeholders; with 30 of 100 files loaded, check-all marks just
                            // those 30.
                            val files = lazyVideoList.itemSnapshotList.items
                            // Cleared first in both branches, so an earlier partial selection
                            // never remains alongside a check-all or uncheck-all.
                            fileDownLoadMap?.clear()
                            if (allFilesSelected) {
                                cameraFilesViewModel.resetSelections()
                            } else {
                                // All loaded names are set to true at once; the cells' remember
                                // keys change, so their check boxes update.
                                cameraFilesViewModel.selectAllFiles(files.associate { it.name to true })
                                files.forEach { fileDownLoadMap?.put(it.toDownloadFileModel(), true) }
                            }
                            // Flipped last, because the branch above read the old value.
                            setAllSelected(!allFilesSelected)
                        }
                )
            }
            // The "no items" text appears only when the list is empty and no first load is
            // running; during the first load the grid is kept instead.
            if (lazyVideoList.itemCount == 0 && lazyVideoList.loadState.refresh !is LoadState.Loading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(stringResource(R.string.no_items_found), color = getColors().onSurface)
                }
            } else {
                // Three fixed columns; with the square cells below, each cell's height equals its
                // width.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    contentPadding = PaddingValues(4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    modifier = Modifier.fillMaxSize(),
                    content = CameraFilesGridContent(lazyVideoList, this@CameraFilesActivity, selectionMap, isSelecting)
                )
            }
        }
    }

    @Composable
    fun LoadingViewBox() {
        // A half-transparent black layer with a 60dp spinner while the view model works.
        if (loading) {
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

    @Composable
    fun AlertDialogBox(titleText: String, alertDescription: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
        // Confirm only calls onConfirm, which closes the dialog itself.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onConfirm, content = ComposableSingletonsCameraFilesActivity.okLabel)
            },
            modifier = Modifier.background(getColors().surface, shape = RoundedCornerShape(8.dp)),
            dismissButton = {
                TextButton(onClick = onDismiss, content = ComposableSingletonsCameraFilesActivity.cancelLabel)
            },
            title = {
                Text(titleText, color = getColors().onSurface)
            },
            text = {
                Text(alertDescription, color = getColors().onSurface)
            }
        )
    }
}

/**
 * The download queue's row for a listed file.
 */
internal fun VideoFile.toDownloadFileModel() =
    DownloadFileModel(index = index, name = name, format = format, size = size, time = time, attr = attr)

/**
 * One cell of the files grid: the file (a photo's picture, a play mark for a video), its camera
 * and time, and a check box in select mode. A tap opens the file in the player, or in select mode
 * checks or unchecks it.
 */
internal fun CameraFilesItemsContent(
    activity: CameraFilesActivity,
    lazyVideoList: LazyPagingItems<VideoFile>,
    selectionMap: Map<String, Boolean>,
    isSelecting: Boolean
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val videoFile = lazyVideoList[index]
    if (videoFile != null) {
        // Keyed on the name and the view model's value for it, so a check-all or reset changes the
        // key and rebuilds the state from selectionMap; a single tap sets the view model and the
        // key together.
        val isChecked = remember(videoFile.name, selectionMap[videoFile.name]) {
            mutableStateOf(selectionMap[videoFile.name] == true)
        }
        // Case-insensitive, so "JPG" and "jpg" both count as pictures; any other format is treated
        // as a video.
        val isPicture = videoFile.format.equals("jpg", ignoreCase = true)
        val onClick: (Boolean) -> Unit = { checked ->
            if (isSelecting) {
                // Both stores change together; removal only works if a fresh DownloadFileModel
                // equals the one stored, since the map is looked up by key equality.
                if (checked) {
                    activity.cameraFilesViewModel.selectFile(videoFile.name)
                    activity.fileDownLoadMap?.put(videoFile.toDownloadFileModel(), true)
                } else {
                    activity.cameraFilesViewModel.deselectFile(videoFile.name)
                    activity.fileDownLoadMap?.remove(videoFile.toDownloadFileModel())
                }
            } else {
                // The player adds the camera's address to the path.
                val intent = Intent(activity, VideoPlayerActivity::class.java)
                // Only the file name is passed; the player builds the full address itself.
                intent.putExtra("videoUrl", videoFile.name)
                intent.putExtra("videoDateTime", videoFile.time)
                // Lets the player show a still picture instead of starting playback.
                intent.putExtra("isPicture", isPicture)
                // The name is logged, not the full address.
                Log.d(activity.TAG, "Starting VideoPlayerActivity with url: ${videoFile.name}")
                activity.startActivity(intent)
            }
        }
        // aspectRatio(1f) makes each cell square within its grid column.
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .background(getColors().tertiary, shape = RoundedCornerShape(4.dp))
                .clickable(onClick = CameraFilesThumbnailClick(isSelecting, onClick, isChecked))
        ) {
            if (isPicture) {
                // Only pictures load a thumbnail, fetched from the camera address joined with the
                // file name; videos show a play mark instead.
                Image(
                    painter = rememberAsyncImagePainter(Constants.CAMERA_URL + videoFile.name),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Icon(
                    painter = painterResource(id = R.drawable.icon_play),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(24.dp),
                    tint = Color.White
                )
            }
            // The first match wins in the order CH1 to CH4, so a name such as "REC_CH2.MP4" is
            // labelled rear and a name with no channel tag gets no label.
            val cameraText = when {
                videoFile.name.contains("CH1", ignoreCase = true) -> stringResource(R.string.camera_front)
                videoFile.name.contains("CH2", ignoreCase = true) -> stringResource(R.string.camera_rear)
                videoFile.name.contains("CH3", ignoreCase = true) -> stringResource(R.string.camera_3)
                videoFile.name.contains("CH4", ignoreCase = true) -> stringResource(R.string.camera_4)
                else -> ""
            }
            // An empty label means no badge is drawn at all, rather than an empty dark box.
            if (cameraText.isNotEmpty()) {
                Text(
                    text = cameraText,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .background(Color(0x80000000), shape = RoundedCornerShape(4.dp))
                        .padding(2.dp),
                    color = Color.White,
                    fontSize = 10.sp
                )
            }
            // onCheckedChange is null, so the box takes no taps of its own.
            if (isSelecting) {
                // The cell's click toggles; the box only shows the state.
                Checkbox(
                    checked = isChecked.value,
                    onCheckedChange = null,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(4.dp)
                )
            }
            // Drawn last, so the time strip sits over the thumbnail along the bottom edge of the
            // cell.
            Text(
                text = videoFile.time,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Color(0x80000000))
                    .padding(2.dp),
                color = Color.White,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

/**
 * The grid's footer while the first page loads.
 */
@Composable
fun CameraFilesRefreshLoading(activity: CameraFilesActivity) {
    // The log runs on every recomposition of this footer, not only once per load.
    Log.d(activity.TAG, "Loading the first page of camera files")
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = getColors().secondary)
    }
}

/**
 * The grid's footer while the next page loads.
 */
@Composable
fun CameraFilesAppendLoading(activity: CameraFilesActivity) {
    // A smaller 24dp spinner than the first-load one, and it likewise logs on each recomposition.
    Log.d(activity.TAG, "Loading the next page of camera files")
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = getColors().secondary
        )
    }
}
