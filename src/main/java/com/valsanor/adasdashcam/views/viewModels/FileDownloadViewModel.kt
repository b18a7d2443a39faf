/*
 * Drives the download screen for camera videos. At creation it loads download rows from the app
 * database, starts WorkManager download work for queued rows or for one named video, and publishes
 * the list, per-id progress, completed count and status messages through StateFlow and LiveData.
 * monitorExistingDownloads resumes rows already marked as in progress by observing work under a
 * shared tag. When there are none, or once that work ends, it hands off to downloadFiles.
 * downloadFiles handles rows not yet downloaded one at a time, polling each request every second
 * until it succeeds or fails, and writes each status change back through updateDownloadedFiles.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.content.Context
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.workDataOf
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents
import com.valsanor.adasdashcam.database.AppDataBase
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel
import com.valsanor.adasdashcam.utils.Constants
import com.valsanor.adasdashcam.utils.StringHelper
import com.valsanor.adasdashcam.worker.WorkManagerHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The application context is used only to get the WorkManager instance and the main executor. The
 * database backs every status read and write, and the analytics events object logs one event when
 * a pass ends with every queued row succeeded.
 */
@HiltViewModel
class FileDownloadViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val appDataBase: AppDataBase,
    private val mixpanelEvents: MixpanelEvents
) : ViewModel() {

    private val TAG = "FileDownloadViewModel"

    // State for UI
    sealed class FileDownloadUiState {
        /**
         * Loading is set only when getDownloadFileList starts. Loaded carries an empty string
         * after a non-empty load and text otherwise, while Error always carries text.
         */
        object Loading : FileDownloadUiState()
        data class Loaded(val message: String?) : FileDownloadUiState()
        data class Error(val message: String) : FileDownloadUiState()
        /**
         * Empty is only the starting value of uiState; no method here sets it again.
         */
        object Empty : FileDownloadUiState()
    }

    private val _uiState = MutableStateFlow<FileDownloadUiState>(FileDownloadUiState.Empty)
    val uiState: StateFlow<FileDownloadUiState> = _uiState

    // Download progress per video ID
    private val _downloadProgress = MutableLiveData<Map<Int, Int>>()
    /**
     * The backing LiveData has no initial value, so it reads null until the first progress update;
     * updateDownloadProgress treats that null as an empty map.
     */
    val downloadProgress: LiveData<Map<Int, Int>> = _downloadProgress

    /**
     * Filled only by getDownloadFileList, in the reverse of the DAO's order, so it stays a
     * snapshot taken when the view model was created.
     */
    private val _downloadFileList = MutableStateFlow<List<DownloadFileModel>>(emptyList())
    val downloadFileList: StateFlow<List<DownloadFileModel>> = _downloadFileList

    /**
     * Rows marked as downloading at creation. It is written from the IO coroutine in
     * getDownloadFileList and never refreshed, so monitorExistingDownloads sees them only if that
     * load finished before it was called.
     */
    private var downloadingFileList = listOf<DownloadFileModel>()

    /**
     * Starts at 0 and is changed only through postValue by the two count queries, so it can be set
     * from any thread.
     */
    private val _downloadedFilesCount = MutableLiveData(0)
    val downloadedFilesCount: LiveData<Int> = _downloadedFilesCount

    /** The running downloadFiles pass; a call while it is active starts no second one. */
    private var downloadFilesJob: Job? = null

    /**
     * Written only through triggerLocationDisabled; the UI reads it through isLocationDisabled.
     */
    private val _isLocationDisabled = MutableStateFlow(false)
    val isLocationDisabled: StateFlow<Boolean> = _isLocationDisabled

    /**
     * Kotlin runs initializers in textual order, so this runs before workManager below is
     * assigned; getDownloadFileList uses only the database and the flows, not workManager.
     */
    init {
        getDownloadFileList()
    }

    /**
     * Nullable, and every use goes through ?., so a null instance means monitorExistingDownloads
     * attaches no observers and downloadFiles receives no work info.
     */
    private val workManager = WorkManagerHelper.getWorkManagerInstance(context)

    fun triggerLocationDisabled(trigger: Boolean) {
        Log.d(TAG, "triggerLocationDisabled $trigger")
        _isLocationDisabled.value = trigger
    }

    // Download status: 0 = not downloaded, 1 = downloaded, 2 = queued or downloading
    private fun getDownloadFileList() {
        // Set before the coroutine starts, so the screen shows loading while the three DAO queries
        // run on the IO dispatcher.
        _uiState.value = FileDownloadUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val list = appDataBase.downloadFileDao.getAllFileList()
                val completedList = appDataBase.downloadFileDao.getFileListDownloadStatus(Constants.FILE_DOWNLOAD_SUCCESS)
                downloadingFileList = appDataBase.downloadFileDao.getFileListDownloadStatus(Constants.FILE_DOWNLOADING)
                // The state flows are assigned on Main; the count uses postValue, which also
                // accepts calls from other threads.
                withContext(Dispatchers.Main) {
                    if (list.isNotEmpty()) {
                        _downloadFileList.value = list.reversed()
                        _downloadedFilesCount.postValue(completedList.size)
                        // The count changes only for a non-empty list; with no rows it keeps its
                        // previous value, which is 0 right after creation.
                        _uiState.value = FileDownloadUiState.Loaded("")
                    } else {
                        _downloadFileList.value = emptyList()
                        _uiState.value = FileDownloadUiState.Loaded("No files to download")
                    }

                }
            } catch (e: Exception) {
                // This runs on the IO dispatcher, and MutableStateFlow accepts value writes from
                // any thread.
                _uiState.value = FileDownloadUiState.Error("Error loading try again ${e.message}")
            }
        }

    }

    /**
     * Called right after updateDownloadedFiles launches its own IO write. The two coroutines are
     * not joined, so the 100 ms delay lets that write run before the count query.
     */
    private fun updateDownloadedVideoCount(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch() {
            try {
                delay(100)
                val completedList = appDataBase.downloadFileDao.getFileListDownloadStatus(Constants.FILE_DOWNLOAD_SUCCESS)
                // An empty result is not posted, so this never lowers the count to 0.
                if (completedList.isNotEmpty()) {
                    _downloadedFilesCount.postValue(completedList.size)
                }

            } catch (e: Exception) {
                _uiState.value = FileDownloadUiState.Error("Error loading file count ${e.message}")
            }
        }
    }

    /**
     * Resumes rows that were in progress at load time. Each terminal state marks the row in the
     * database and then calls downloadFiles, so the queue carries on after the resumed work ends.
     */
    fun monitorExistingDownloads(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch() {
            if (downloadingFileList.isNotEmpty()) {
                downloadingFileList.forEach { downloadFileItem ->
                    Log.d(TAG, "File id monitorExistingDownloads ${"download_file_"+downloadFileItem.id}")
                    // Adds one observer per in-progress row to the same tag LiveData, each removed
                    // when lifecycleOwner is destroyed. Every observer reads the first WorkInfo in
                    // the list and applies that state to its own row id.
                    workManager?.getWorkInfosByTagLiveData(WorkManagerHelper.WORK_TAG)?.observe(lifecycleOwner, Observer { workInfoList ->
                        val workInfo = workInfoList.firstOrNull() ?: return@Observer
                        val progress = workInfo.progress.getInt("Progress", 0)
                        when (workInfo.state) {
                            WorkInfo.State.ENQUEUED -> {
                                Log.d(TAG, "File id WorkInfo.State.ENQUEUED ${"download_file_"+downloadFileItem.id}")
                                // While enqueued only the progress map changes; the row came from
                                // the downloading query, so its stored status already matches.
                                updateDownloadProgress(downloadFileItem.id!!, progress)
                            }

                            WorkInfo.State.RUNNING -> {
                                Log.d(TAG, "File id WorkInfo.State.RUNNING ${"download_file_"+downloadFileItem.id}")
                                updateDownloadedFiles(
                                    downloadFileItem,
                                    Constants.FILE_DOWNLOADING
                                )
                                updateDownloadProgress(downloadFileItem.id!!, progress)
                            }

                            WorkInfo.State.SUCCEEDED -> {
                                Log.d(TAG, "File id WorkInfo.State.SUCCEEDED ${"download_file_"+downloadFileItem.id}")
                                updateDownloadProgress(downloadFileItem.id!!, 100)
                                updateDownloadedFiles(
                                    downloadFileItem,
                                    Constants.FILE_DOWNLOAD_SUCCESS
                                )
                                updateDownloadedVideoCount(lifecycleOwner)
                                _uiState.value = FileDownloadUiState.Loaded("File downloaded successfully")
                                // With several observers, more than one may reach this call. The
                                // active-job check in downloadFiles lets only the first start a
                                // pass.
                                downloadFiles(lifecycleOwner)
                            }

                            WorkInfo.State.FAILED -> {
                                Log.d(TAG, "File id WorkInfo.State.FAILED ${"download_file_"+downloadFileItem.id}")
                                // The row returns to not downloaded, so a later downloadFiles
                                // query can pick it up again once that separate IO write has
                                // landed.
                                updateDownloadProgress(downloadFileItem.id!!, workInfo.progress.getInt("Progress", 0))
                                updateDownloadedFiles(
                                    downloadFileItem,
                                    Constants.FILE_NOT_DOWNLOADED
                                )
                                _uiState.value = FileDownloadUiState.Error("File download failed, try again")
                                downloadFiles(lifecycleOwner)
                            }
                            else -> {}
                        }
                    })
                }
            } else {
                // No row was in progress at load time, so the queue starts directly.
                downloadFiles(lifecycleOwner)
            }
        }
    }

    /**
     * Downloads every not-yet-downloaded row in sequence. For each one it starts a worker, then
     * polls that request once a second until a listener sees SUCCEEDED or FAILED and clears the
     * loop flag.
     */
    fun downloadFiles(lifecycleOwner: LifecycleOwner) {
        // Both monitorExistingDownloads observers and the UI may call this; a new pass can start
        // only after the previous job has completed or been cancelled.
        if (downloadFilesJob?.isActive == true) return
        downloadFilesJob = lifecycleOwner.lifecycleScope.launch() {
            try {
                // Elements and their ids may be null. Rows without an id are skipped but still
                // count toward the list size used for the completion event.
                val unavailableFileList = appDataBase.downloadFileDao.getFilesToDownLoad(Constants.FILE_NOT_DOWNLOADED)
                var counter = 0
                unavailableFileList.forEach { downloadFileItem ->
                    downloadFileItem?.id?.let { id ->
                        var downloading = true
                        Log.d(
                            TAG,
                            "Processing video with id ${downloadFileItem.id} and name ${downloadFileItem.name}"
                        )
                        // URL is Constants.CAMERA_URL followed by the stored name, and FILE_NAME
                        // is that name after parsing; the name must be non-null here.
                        val inputData = workDataOf(
                            "URL" to Constants.CAMERA_URL + downloadFileItem.name,
                            "FILE_NAME" to StringHelper.parseVideoName(downloadFileItem.name!!)
                        )

                        // Start download worker for this video
                        WorkManagerHelper.startVideoDownloadWorker(inputData)
                        // The id is read from the helper right after the worker starts, and the
                        // loop below tracks whichever request that returns.
                        val downloadRequestId = WorkManagerHelper.getDownloadFileRequest().id
                        // The listener runs on the main executor, the same thread as this
                        // lifecycleScope coroutine, so a flag it clears is seen at the next check
                        // after the one-second delay.
                        while (downloading) {
                            val workInfoFuture = workManager?.getWorkInfoById(downloadRequestId)
                            Log.d(TAG, "File id downloadFiles ${"download_file"}")
                            // Each pass requests a fresh future and adds one listener, so at most
                            // one state is handled per poll.
                            workInfoFuture?.addListener({
                                val workInfo = workInfoFuture.get() ?: return@addListener
                                val progress = workInfo.progress.getInt("Progress", 0)
                                when (workInfo.state) {
                                    WorkInfo.State.ENQUEUED -> {
                                        // While the work waits, the downloading status is written
                                        // again on every poll.
                                        updateDownloadedFiles(
                                            downloadFileItem,
                                            Constants.FILE_DOWNLOADING
                                        )
                                    }

                                    WorkInfo.State.RUNNING -> {
                                        Log.d(TAG, "File id downloadFiles WorkInfo.State.RUNNING ${"download_file"}")
                                        updateDownloadProgress(id, progress)
                                    }

                                    WorkInfo.State.SUCCEEDED -> {
                                        Log.d(TAG, "File id downloadFiles WorkInfo.State.SUCCEEDED ${"download_file"}")
                                        updateDownloadProgress(id, 100)
                                        _uiState.value = FileDownloadUiState.Loaded("File downloaded successfully")
                                        updateDownloadedFiles(
                                            downloadFileItem,
                                            Constants.FILE_DOWNLOAD_SUCCESS
                                        )
                                        updateDownloadedVideoCount(lifecycleOwner)
                                        // Only successes are counted. With three rows where one
                                        // fails, counter reaches 2 and the completion event is not
                                        // logged.
                                        counter++
                                        if (counter == unavailableFileList.size) {
                                            mixpanelEvents.logUIEvents(MixpanelConstants.DOWNLOAD_VIDEOS_COMPLETED)
                                        }
                                        downloading = false

                                    }

                                    WorkInfo.State.FAILED -> {
                                        updateDownloadProgress(id, progress)
                                        _uiState.value = FileDownloadUiState.Error("File download failed")
                                        updateDownloadedFiles(
                                            downloadFileItem,
                                            Constants.FILE_NOT_DOWNLOADED
                                        )
                                        // A failure also ends the loop, so the pass moves to the
                                        // next row without retrying this one.
                                        downloading = false

                                    }
                                    else -> {}
                                }
                            }, ContextCompat.getMainExecutor(context))
                            delay(1000)
                        }
                    }

                }
                // Reached after every row's loop has ended; it stops the download worker through
                // the helper.
                stopFileDownload()
            } catch (e: Exception) {
                // An exception from any DAO or worker call ends the whole pass, and rows after the
                // failing one wait for a later call.
                _uiState.value = FileDownloadUiState.Error("Error while downloading ${e.message}")
                Log.d(TAG, "Exception while downloading a file ${e.message}")
            }

        }

    }


    /**
     * Copies the map and replaces one entry, keeping the others, e.g. {3=40} with (5, 10) gives
     * {3=40, 5=10}. Its callers run on the main thread, so each update starts from the last one.
     */
    private fun updateDownloadProgress(videoId: Int, progress: Int) {
        val currentProgress = _downloadProgress.value ?: emptyMap()
        val updatedProgress = currentProgress.toMutableMap()
        updatedProgress[videoId] = progress
        // LiveData setValue must run on the main thread, and a new map object is set so observers
        // never receive a mutated one.
        _downloadProgress.value = updatedProgress
    }

    /**
     * Each call launches its own IO coroutine and returns at once. Callers cannot wait for the
     * write, and two quick calls for the same row are not ordered against each other.
     */
    private fun updateDownloadedFiles(
        downloadFileItem: DownloadFileModel,
        downloadStatus: Int
    ) {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            Log.d(
                TAG,
                "Updating status of video with id ${downloadFileItem.id} and name ${downloadFileItem.name}"
            )
            appDataBase.downloadFileDao.updateDownloadedFiles(downloadFileItem.id!!, downloadStatus)

        }
    }

    /**
     * Downloads one video by name outside the queue. It observes only that request, reports
     * progress under its own key, and on success marks the matching row if one exists.
     */
    fun downloadVideo(videoName: String, lifecycleOwner: LifecycleOwner) {
        Log.d(
            TAG,
            "Processing video with name $videoName"
        )
        val inputData = workDataOf(
            "URL" to Constants.CAMERA_URL + videoName,
            "FILE_NAME" to StringHelper.parseVideoName(videoName)
        )

        // Start download worker for this video
        WorkManagerHelper.startVideoDownloadWorker(inputData)

        lifecycleOwner.lifecycleScope.launch() {
            val workManagerInstance = WorkManagerHelper.getWorkManagerInstance(context)
            val downloadRequestId = WorkManagerHelper.getDownloadFileRequest().id
            workManagerInstance
                ?.getWorkInfoByIdLiveData(downloadRequestId)
                ?.observe(lifecycleOwner, Observer { workInfo ->
                    workInfo?.let {
                        val progress = workInfo.progress.getInt("Progress", 0)
                        // Manual downloads report their progress under id -1
                        when (workInfo.state) {
                            WorkInfo.State.RUNNING -> {
                                // The whole map is replaced, so queue entries are dropped: {3=40}
                                // at 55 percent becomes {-1=55}.
                                _downloadProgress.value =
                                    mapOf(-1 to progress)
                            }

                            WorkInfo.State.SUCCEEDED -> {
                                _downloadProgress.value =
                                    mapOf(-1 to 100)
                                _uiState.value = FileDownloadUiState.Loaded("File downloaded successfully")
                                // The player queued the file under its name; mark that row done
                                // so the queue does not fetch it again.
                                viewModelScope.launch(coroutineDispatcherProvider.IO()) {
                                    // When getVideoByName returns null, no status is written;
                                    // otherwise updateDownloadedFiles starts a second IO coroutine
                                    // for the write.
                                    appDataBase.downloadFileDao.getVideoByName(videoName)
                                        ?.let { updateDownloadedFiles(it, Constants.FILE_DOWNLOAD_SUCCESS) }
                                }
                            }

                            // On failure the stored status of the row is left unchanged, unlike in
                            // the queue path.
                            WorkInfo.State.FAILED -> {
                                _downloadProgress.value =
                                    mapOf(-1 to progress)
                                _uiState.value = FileDownloadUiState.Error("File download failed")
                            }
                            else -> {}
                        }
                    }
                })
        }

    }

    /**
     * Called at the end of each downloadFiles pass and also available to the UI; it delegates
     * entirely to the helper.
     */
    fun stopFileDownload() {
        WorkManagerHelper.stopVideoDownloadWorker()
    }
}
