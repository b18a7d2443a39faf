/*
 * Backs the dash camera connection and local album screen: it tracks whether the camera's Wi-Fi is
 * connected and which SSID it uses, reads the camera's IMEI over that link, and lists, selects and
 * deletes media files kept in the app's Downloads/Album folder. After a successful IMEI read,
 * getDashCamImei chains into enforceLoopRecordingDuration, which may call
 * setLoopRecordingDuration, and either path can end in insertLoopRecordingVideoDuration sending
 * the old and new loop lengths to a remote endpoint over mobile data. The file list is loaded at
 * construction and reloaded by a FileObserver whenever the Album folder gains or loses a file.
 * Selections live in two separate maps keyed by file path, tab index 0 for videos and any other
 * index for photos. Background work runs on the IO dispatcher inside viewModelScope, so it is
 * cancelled when the ViewModel is cleared.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.content.ActivityNotFoundException
import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.FileObserver
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.dataSource.ExternalNetworkRepository
import com.valsanor.adasdashcam.dataSource.WifiRepository
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents
import com.valsanor.adasdashcam.database.AppDataBase
import com.valsanor.adasdashcam.interfaces.OnDashCamActive
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.utils.CustomResponseParser
import com.valsanor.adasdashcam.utils.NetworkBindingHelper
import com.valsanor.adasdashcam.utils.UiMessage
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Hilt builds this class; mixpanelEvents is field-injected after the constructor runs, which is
 * why init only touches files and never logs events.
 */
@HiltViewModel
class ConnectToCameraViewModel @Inject constructor(
    private val externalNetworkRepository: ExternalNetworkRepository,
    @ApplicationContext private val applicationContext: Context,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val sharedPrefsHelper: SharedPrefsHelper,
    private val wifiRepository: WifiRepository,
    private val appDataBase: AppDataBase
) : ViewModel() {
    /**
     * Set by initFileObserver so that onCleared can stop it; it stays null when the Album folder
     * did not exist at construction, and then no automatic reloads happen.
     */
    private var fileObserver: FileObserver? = null
    private val TAG = ConnectToCameraViewModel::class.java.name

    /**
     * Starts true, so the UI treats the camera as disconnected until updateUIonDashCamConnected is
     * called.
     */
    private val _isCameraDisconnected = MutableStateFlow(true)
    val isCameraDisconnected: StateFlow<Boolean> = _isCameraDisconnected.asStateFlow()
    /**
     * Seeded from the SSID last saved under "WIFI_SSID", so the camera name can show before any
     * connection callback; null when nothing was ever saved.
     */
    private val _cameraSSID = MutableStateFlow<String?>(sharedPrefsHelper.get("WIFI_SSID"))
    val cameraSSID: StateFlow<String?> = _cameraSSID.asStateFlow()

    /**
     * Absolute paths of the Album media files, replaced as a whole on each fetchFilePaths and
     * posted from a background thread.
     */
    private val _filePaths = MutableLiveData<List<String>>(emptyList())
    val filePaths: LiveData<List<String>> = _filePaths

    private val _isRefreshing = MutableLiveData(false)
    val isRefreshing: LiveData<Boolean> = _isRefreshing

    @Inject
    lateinit var mixpanelEvents: MixpanelEvents

    /**
     * The camera's own loop-length text, such as "1MIN", before any change; written by
     * enforceLoopRecordingDuration and read by insertLoopRecordingVideoDuration.
     */
    lateinit var previousVideoDuration: String

    /**
     * Reads "Loading" until getDashCamImei finishes, then holds the IMEI, or "" when none was
     * parsed; it is the key for dash cam lookups in the database.
     */
    private val _dashCamImeiNumber = MutableStateFlow("Loading")
    val dashCamImeiNumber: StateFlow<String> = _dashCamImeiNumber.asStateFlow()

    private val _uiState = MutableStateFlow<ConnectToCameraUiState>(ConnectToCameraUiState.Empty)
    val uiState: StateFlow<ConnectToCameraUiState> = _uiState

    private val _isSelecting = MutableLiveData(false)
    val isSelecting: LiveData<Boolean> = _isSelecting

    private val _selectionMap = MutableLiveData<Map<String, Boolean>>(mutableMapOf())
    val selectionMap: LiveData<Map<String, Boolean>> = _selectionMap

    /**
     * Counts only true entries, so {a=true, b=false, c=true} yields 2.
     */
    val selectedCount: LiveData<Int> = _selectionMap.map {
        it.values.count { isSelected -> isSelected }
    }

    // Separate StateFlow for each file list
    private val _loopSelectionMap = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    /**
     * Keys are file paths; deselectFile stores false instead of removing the key, so consumers
     * must check the value, not just the key.
     */
    val loopSelectionMap: StateFlow<Map<String, Boolean>> = _loopSelectionMap

    private val _snapshotSelectionMap = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val snapshotSelectionMap: StateFlow<Map<String, Boolean>> = _snapshotSelectionMap

    /**
     * fetchFilePaths only launches its work, while initFileObserver runs at once, so the observer
     * can start before the first list is posted.
     */
    init {
        fetchFilePaths()
        initFileObserver()
    }

    /**
     * The extension check is exact and case-sensitive: "clip.mp4" is kept and "clip.MP4" is
     * dropped. A missing folder yields an empty list.
     */
    private fun fetchFilePaths() {
        try {
            viewModelScope.launch(coroutineDispatcherProvider.IO()) {
                val downloadDirectory =
                    File(
                        applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        "Album"
                    )
                val files =
                    if (downloadDirectory.exists() && downloadDirectory.isDirectory) {
                        // listFiles returns null on an I/O error, which falls through to the empty
                        // list.
                        downloadDirectory.listFiles()?.filter {
                            it.extension in listOf("jpg", "jpeg", "png", "mp4")
                        }?.map { it.path }
                            ?: emptyList()
                    } else {
                        emptyList()
                    }
                // postValue is used because this runs on an IO thread; setValue may only be called
                // on the main thread.
                _filePaths.postValue(files)
            }
        } catch (exception: Exception) {
            Log.d(TAG, "Unable to fetch files from album directory")
            _filePaths.postValue(emptyList())
        }
    }

    /**
     * Watches only CREATE and DELETE events, so moving or renaming a file does not trigger a
     * reload.
     */
    fun initFileObserver() {
        val downloadsDir = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val downloadDirectory = File(downloadsDir,"Album")
        // A folder created after this check is never watched.
        if (downloadDirectory.exists() && downloadDirectory.isDirectory) {
            val directoryPath = downloadDirectory.path
            fileObserver = object : FileObserver(directoryPath, CREATE or DELETE) {
                override fun onEvent(event: Int, path: String?) {
                    // onEvent runs on the FileObserver's own thread, and each event causes a full
                    // re-listing, so creating three files launches three loads.
                    if ((event == DELETE || event == CREATE) && path != null) {
                        fetchFilePaths()
                        Log.d(TAG, "Called after again")
                    }
                }
            }.also {
                it.startWatching()
            }
        }
    }
    /**
     * Sets LiveData with setValue, so this must be called on the main thread.
     */
    fun refreshFiles() {
        _isRefreshing.value = true
        fetchFilePaths()
        _isRefreshing.value = false
    }
    override fun onCleared() {
        super.onCleared()
        // Stops the file watch; viewModelScope coroutines are cancelled by the framework.
        fileObserver?.stopWatching()
    }

    /**
     * Saves the SSID so that it still shows after a later disconnect.
     */
    fun updateUIonDashCamConnected(ssid: String) {
        Log.d(TAG,"updateUIonDashCamConnected is getting the call back on connection")
        _isCameraDisconnected.value = false
        _cameraSSID.value = ssid
        saveCameraInfoOnConnection(ssid)
        mixpanelEvents.logUIEvents(MixpanelConstants.CAMERA_CONNECTED)
    }

    fun updateUIonDashCamDisconnected() {
        Log.d(TAG,"updateUIonDashCamDisconnected is getting the call back on disconnection")
        _isCameraDisconnected.value = true
        // Falls back to the last saved SSID, or "" when none was saved, so the camera name stays
        // visible while disconnected.
        _cameraSSID.value = getCameraInfoOnConnection()
        mixpanelEvents.logUIEvents(MixpanelConstants.CAMERA_DISCONNECTED)
    }

    private fun saveCameraInfoOnConnection(ssid: String) {
        sharedPrefsHelper.save("WIFI_SSID", ssid)
    }

    /**
     * Returns "" rather than null when no SSID was ever saved.
     */
    fun getCameraInfoOnConnection(): String {
        return sharedPrefsHelper.get("WIFI_SSID") ?: ""
    }

    fun connectWithDashCamWifi() {
        try {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            // The application context is not an Activity, so startActivity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            applicationContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "Wi-Fi settings activity not found", e)
        }
    }

    /**
     * Waits 4500ms, then fetches the IMEI and updates [dashCamImeiNumber].
     */
    fun getDashCamImei() {
        // Loading is set before the coroutine starts so that the UI shows progress at once.
        _uiState.value = ConnectToCameraUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                delay(4500)
                val response = wifiRepository.getDeviceIMEI()
                // Pulls the "devinfo.IMEI" parameter from the raw response text; a null body is
                // passed on as null.
                val imei = CustomResponseParser.extractParameterValue(
                    response?.string(),
                    "devinfo.IMEI"
                )
                Log.d(TAG, "getDashCamImei is $imei")
                // A null IMEI still ends in Loaded with no message, and the loop-duration check
                // still runs.
                _dashCamImeiNumber.value = imei ?: ""
                _uiState.value = ConnectToCameraUiState.Loaded(null)
                imei?.let { mixpanelEvents.trackCameraIMEI(it) }
                // This launches its own coroutine, so its failures do not reach the catch below;
                // it reports them through its own Error state.
                enforceLoopRecordingDuration()
            } catch (e: Exception) {
                Log.d(TAG, "getDashCamImei $e")
                // Any failure, whether network or parsing, ends in Loaded carrying a message
                // rather than in Error.
                _uiState.value = ConnectToCameraUiState.Loaded(UiMessage.Resource(R.string.issue_getting_camera_imei_please_try_again))
            }
        }
    }

    /**
     * Looks up the stored dash cam whose imei_no equals the current IMEI, reads its serviceStatus,
     * and then calls navigateToMainScreen on the IO thread, so the callback has to switch to the
     * main thread itself before it touches views.
     */
    fun checkIsDashCamActive(onDashCamActive: OnDashCamActive) {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val allDashCams = appDataBase.activeDashCamDao.getAllDashCams()
                val matchedDashCam = allDashCams.firstOrNull {it.imei_no == _dashCamImeiNumber.value}
                val dashCamServiceStatus = matchedDashCam?.serviceStatus
                if (sharedPrefsHelper.get<String>("DISABLE_CAMERA_SSID_VERIFICATION_FOR_APP_VERSION") != "1.0.20") {
                    onDashCamActive.navigateToMainScreen()
                } else {
                    onDashCamActive.navigateToMainScreen()
                }
            } catch (e: Exception) {
                Log.d(TAG,"Error while fetching imei $e")
            }
        }
    }

    fun toggleSelecting(tabIndex: Int) {
        // The !! holds because _isSelecting starts at false and is never set to null. Leaving
        // selection mode clears only the given tab's map.
        _isSelecting.value = _isSelecting.value!!.not()
        if (_isSelecting.value == false) {
            resetSelections(tabIndex)
        }
    }

    fun selectFile(fileName: String, tabIndex: Int) {
        // Tab 0 uses the loop (video) map; any other index uses the snapshot map.
        val stateFlow = if (tabIndex == 0) _loopSelectionMap else _snapshotSelectionMap
        // The map is copied and then reassigned because a StateFlow emits only when the new value
        // differs from the old one, so changing it in place would not notify collectors.
        val currentMap = stateFlow.value.toMutableMap()
        currentMap[fileName] = true
        stateFlow.value = currentMap
    }

    fun deselectFile(fileName: String, tabIndex: Int) {
        val stateFlow = if (tabIndex == 0) _loopSelectionMap else _snapshotSelectionMap
        val currentMap = stateFlow.value.toMutableMap()
        currentMap[fileName] = false
        stateFlow.value = currentMap
    }

    /**
     * Check all for the album tab (0 videos, otherwise photos): checks every file of the tab and
     * enters selection mode, or clears the tab's selection when all of them are already checked.
     */
    fun onCheckboxAllSelected(tabIndex: Int, allChecked: Boolean) {
        // Clearing leaves selection mode switched on.
        if (allChecked) {
            resetSelections(tabIndex)
        } else {
            if (_isSelecting.value != true) _isSelecting.value = true
            // For tab 1, "a.mp4" gives true == false and is dropped, while "b.jpg" gives false ==
            // false and is kept. Each selectFile call emits on its own, so N files produce N
            // emissions.
            _filePaths.value.orEmpty()
                .filter { it.endsWith(".mp4", ignoreCase = true) == (tabIndex == 0) }
                .forEach { selectFile(it, tabIndex) }
        }
    }

    /**
     * The other tab's selections are kept.
     */
    fun resetSelections(tabIndex: Int) {
        if (tabIndex == 0) {
            _loopSelectionMap.value = emptyMap()
        } else {
            _snapshotSelectionMap.value = emptyMap()
        }
    }

    /**
     * A path that is missing or cannot be deleted counts as a failure. The file list itself is
     * refreshed by the observer's DELETE events, not here.
     */
    fun deleteFileFromAlbum(filePathsToDelete: List<String>) {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                _uiState.value = ConnectToCameraUiState.Loading
                val deletedFiles = mutableListOf<String>()
                val notDeletedFiles = mutableListOf<String>()
                for (path in filePathsToDelete) {
                    val file = File(path)
                    if (file.exists() && file.delete()) {
                        deletedFiles.add(path)
                    } else {
                        notDeletedFiles.add(path)
                    }
                }
                // If all files were deleted successfully
                if (deletedFiles.size == filePathsToDelete.size && notDeletedFiles.isEmpty()) {
                    _uiState.value = ConnectToCameraUiState.Loaded(UiMessage.Resource(R.string.file_deleted_successfully))
                } else {
                    _uiState.value = ConnectToCameraUiState.Error(UiMessage.Resource(R.string.failed_to_delete_the_file_or_file_does_not_exist))
                }
            } catch (exception: Exception) {
                // The exception message is passed as the format argument of the file_insertion
                // string.
                _uiState.value = ConnectToCameraUiState.Error(UiMessage.Resource(R.string.file_insertion, listOf(exception.message.toString())))
            }
        }
    }

    /**
     * Does nothing unless SHOULD_CHECK_LOOP_DURATION is true. It then reads the camera's loop
     * setting and sets the configured value when the two differ; when they match, it only records
     * the durations.
     */
    private fun enforceLoopRecordingDuration() {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                // Check if we should validate loop recording duration
                val shouldValidate = sharedPrefsHelper.get<Boolean>("SHOULD_CHECK_LOOP_DURATION") ?: false
                if (!shouldValidate) {
                    Log.d(TAG, "Loop duration check disabled via remote config")
                    return@launch
                }
                // Get expected loop duration from remote config
                val expectedDuration = sharedPrefsHelper.get("LOOP_DURATION_VALUE") ?: "1MIN"
                val response = wifiRepository.getLoopRecordingDuration()
                val resultString = response?.string()
                val currentDuration = CustomResponseParser.extractParameterValue(
                    resultString, "Camera.Menu.LoopingVideo")
                // When the camera returns nothing, the configured value stands in as the previous
                // duration.
                previousVideoDuration = currentDuration ?: expectedDuration
                Log.d(TAG, "Current LoopRecordingDuration is : $currentDuration, Configured: $expectedDuration")
                // A blank or missing camera value skips both setting and recording.
                if (!currentDuration.isNullOrBlank()) {
                    if (currentDuration != expectedDuration) {
                        setLoopRecordingDuration(expectedDuration)
                    }else{
                        insertLoopRecordingVideoDuration()
                    }
                }
            } catch (e: Exception) {
                Log.d(TAG, "Exception: ${e.message}")
                _uiState.value = ConnectToCameraUiState.Error(UiMessage.Resource(R.string.camera_load_settings_failed))
            }
        }
    }

    /**
     * Success is judged by the parsed reply containing "OK". Any other reply changes no state and
     * records nothing, and exceptions are only logged.
     */
    private fun setLoopRecordingDuration(duration: String) {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val response = wifiRepository.setLoopRecordingDuration(duration)
                val resultString = response?.string()
                val result = CustomResponseParser.extractWithoutParameterValue(resultString)
                if (result != null && result.contains("OK")) {
                    Log.d(TAG, "setLoopRecordingDuration: $result")
                    insertLoopRecordingVideoDuration()
                    _uiState.value = ConnectToCameraUiState.Loaded(UiMessage.Resource(R.string.loop_duration_set, listOf(duration)))
                }
            } catch (e: Exception) {
                Log.d(TAG,"setLoopRecordingDuration: $e")
            }
        }
    }

    /**
     * Sends nothing when no stored dash cam matches the IMEI. The current length comes from the
     * preference and not from the camera: a previous "3MIN" with a preference of "1MIN" sends
     * previousLengthSec 180 and currentLengthSec 60.
     */
    private fun insertLoopRecordingVideoDuration()  {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val deviceId = appDataBase.activeDashCamDao.getDashCamIdByImei(_dashCamImeiNumber.value)
                if (deviceId == null) {
                    Log.e(TAG, "No dashcam found in database for IMEI: ${_dashCamImeiNumber.value}")
                    return@launch
                }
                // previousVideoDuration is assigned in enforceLoopRecordingDuration before
                // either path that leads here runs.
                val prevLengthSec = getLoopRecordingDurationInSeconds(previousVideoDuration)
                val currentVideoDuration = getLoopRecordingDurationInSeconds(sharedPrefsHelper.get("LOOP_DURATION_VALUE") ?: "1MIN")
                val jsonString = """
                        {
                            "deviceId": "$deviceId",
                            "previousLengthSec": $prevLengthSec,
                            "currentLengthSec": $currentVideoDuration,
                            "recordingType": 1
                        }
                    """.trimIndent()
                val requestBody = jsonString.toRequestBody("application/json".toMediaTypeOrNull())
                // The request goes over mobile data, and the finally block rebinds to Wi-Fi even
                // if the call throws, so later camera requests are not left on the mobile network.
                NetworkBindingHelper.bindToMobileNetwork(applicationContext)
                try {
                    externalNetworkRepository.insertAdasVideoDuration(requestBody)
                } finally {
                    NetworkBindingHelper.bindToWifiNetwork(applicationContext)
                }
            } catch (e: Exception) {
                Log.e(TAG, "insertLoopRecordingVideoDuration error: ${e.message}")
            }
        }
    }

    /**
     * Any text not listed, for example "10MIN", maps to 60 seconds.
     */
    private fun getLoopRecordingDurationInSeconds(duration: String): Int {
        return when (duration) {
            "0.5MIN" -> 30
            "1MIN" -> 60
            "3MIN" -> 180
            "5MIN" -> 300
            else -> 60
        }
    }

    /**
     * Returns "" when no URL has been saved.
     */
    fun getAccidentProcedureUrl(): String {
        val url = sharedPrefsHelper.get<String>("accident_procedure_pdf_url")
        return url ?: ""
    }

    /**
     * Empty is the initial state and Loading covers the IMEI read and deletion. Loaded may carry a
     * message, while Error always carries one.
     */
    sealed class ConnectToCameraUiState {
        object Empty : ConnectToCameraUiState()
        object Loading : ConnectToCameraUiState()
        data class Loaded(val message: UiMessage?) : ConnectToCameraUiState()
        data class Error(val message: UiMessage) : ConnectToCameraUiState()
    }


}
