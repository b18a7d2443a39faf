/*
 * A Hilt view model drives the dash-cam main screen. It asks the camera, over its Wi-Fi link, for
 * the available preview streams, switches the previewed stream and triggers photo capture. Each
 * request reports its progress through the single uiState flow, which goes from Loading to Loaded
 * or Error. The camera list, SSID, connection flag and location flag live in separate state
 * holders that the screen observes. Construction starts the stream query at once, and the selected
 * camera id and URI outlive process recreation through SavedStateHandle.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.content.Context
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.dataSource.WifiRepository
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider
import com.valsanor.adasdashcam.model.camera.CameraDetail
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.utils.Constants
import com.valsanor.adasdashcam.utils.CustomResponseParser
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val wifiRepository: WifiRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val sharedPrefsHelper: SharedPrefsHelper,
    private val savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Loaded carries null from a preview switch, an empty string from the stream query and a text
     * message from a capture. Error always carries text.
     */
    sealed class MainScreenUiState {
        data class Loaded(val message: String?) : MainScreenUiState()
        data class Error(val message: String) : MainScreenUiState()
        object Loading : MainScreenUiState()
        object Empty : MainScreenUiState()
    }

    private val TAG = "MainViewModel"

    /**
     * The state starts Empty. Every request method sets Loading before launching its coroutine,
     * and all of them write here, so when requests overlap the one that finishes last decides the
     * shown state.
     */
    private var _uiState = MutableStateFlow<MainScreenUiState>(MainScreenUiState.Empty)
    val uiState: StateFlow<MainScreenUiState>
        get() = _uiState

    // Falls back to the default camera SSID when none has been stored
    private var _cameraSSID =
        MutableStateFlow((sharedPrefsHelper.get("WIFI_SSID") as String?) ?: "EM6120")

    val cameraSSID: StateFlow<String> =
        _cameraSSID.asStateFlow()

    private var _cameraListState =
        MutableStateFlow<List<CameraDetail>>(emptyList<CameraDetail>())

    val cameraListState =
        _cameraListState.asStateFlow()


    private var _isLocationDisabled = MutableStateFlow(false)
    val isLocationDisabled: StateFlow<Boolean>
        get() = _isLocationDisabled


    /**
     * Nothing in this class sets the flag back to false once it is true.
     */
    private val _isCameraConnected = mutableStateOf(false)

    /**
     * Compose state, so the screen recomposes when the camera's Wi-Fi comes up.
     */
    val isCameraConnected: State<Boolean> = _isCameraConnected

    /**
     * Called from the activity when BaseActivity sees the camera's SSID.
     */
    fun updateUIonDashCamConnected(ssid: String) {
        _isCameraConnected.value = true
        _cameraSSID.value = ssid
    }

    fun triggerLocationDisabled(trigger: Boolean) {
        Log.d(TAG, "triggerLocationDisabled $trigger")

        _isLocationDisabled.value = trigger
    }


    /**
     * The init block must stay below the state-holder declarations, because properties initialize
     * in source order. If it moved above them, getNumberOfAvailableCamera would write to holders
     * that are still null.
     */
    init {
        getNumberOfAvailableCamera()
    }

    fun getNumberOfAvailableCamera() {
        _uiState.value = (MainScreenUiState.Loading)
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val response = wifiRepository.getNumberOfAvailableCamera()
                val paramValue = CustomResponseParser.extractParameterValue(
                    response?.string(),
                    "Camera.Preview.RTSP.av"

                )
                // A reply value of "a/b/c" gives three entries. A missing value gives an empty
                // list. An empty string still splits into one blank entry.
                val cameraList = paramValue?.split("/") ?: emptyList()
                // Index 0 is typed "front" and index 1 "rear". Later streams keep their raw value
                // as their type and get the additional-camera label, formatted with index minus
                // one. So index 2 shows as number 1 and index 3 as number 2.
                val cameraDetailList = cameraList.mapIndexed { index, value ->
                    val cameraType = when (index) {
                        0 -> "front"
                        1 -> "rear"
                        else -> value
                    }
                    val cameraLabelRes = when (index) {
                        0 -> R.string.front_camera
                        1 -> R.string.driver_camera
                        else -> R.string.additional_camera
                    }
                    CameraDetail(
                        index,
                        if (index>=2) context.getString(cameraLabelRes,index-1) else context.getString(cameraLabelRes),
                        value,
                        cameraType,
                        cameraLabelRes
                    )
                }

                // The list is published before Loaded, so an observer that reacts to Loaded
                // already sees the new list.
                _cameraListState.value = cameraDetailList
                _uiState.value = (MainScreenUiState.Loaded(""))
            } catch (e: Exception) {
                // When the exception has no message, toString turns the null into the text "null".
                _uiState.value = (MainScreenUiState.Error(e.message.toString()))
            }
        }
    }

    /**
     * Get camera URI based on camera id
     * @param cameraId String id of the camera to get corresponding URI
     */
    fun getCameraUri(cameraId: String) =
        "${Constants.RTSP_URL}$cameraId"

    /**
     * Store current camera id
     * @param cameraId String selected camera id
     */
    fun saveCameraState(cameraId: String, currentCameraUri: String) {
        savedStateHandle.set("cameraId", cameraId)
        savedStateHandle.set("currentCameraUri", currentCameraUri)
    }

    /**
     * restore previous camera id
     */
    fun getSavedCameraState(): Pair<String, String> {
        // With nothing saved, the id falls back to "4".
        val cameraId = savedStateHandle.get<String>("cameraId") ?: "4" // Default to "4"
        // With no saved URI, the URI is rebuilt from the id, which may itself be the fallback.
        val currentCameraUri = savedStateHandle.get<String>("currentCameraUri") ?: getCameraUri(cameraId)
        return Pair(cameraId, currentCameraUri)
    }

    fun setCameraPreviewId(cameraId: String) {
        _uiState.value = (MainScreenUiState.Loading)
        // A camera that can't be reached ends in Error, as in capturePhoto, not in a crash.
        viewModelScope.launch(coroutineDispatcherProvider.IO() + CoroutineExceptionHandler { _, e -> _uiState.value = MainScreenUiState.Error(e.toString()) }) {
            val response = wifiRepository.setCamId(
                cameraId
            )
            val paramValue = CustomResponseParser.extractWithoutParameterValue(
                response?.string(),
            )
            // A reply that can't be parsed and a reply without "OK" both end in the same localized
            // Error. Exceptions from the request go to the handler above instead.
            if (paramValue != null) {
                if (paramValue.contains("OK")) {
                    _uiState.value = (MainScreenUiState.Loaded(message = null))
                } else {
                    val errorStr = context.getString(R.string.please_try_again)
                    _uiState.value = (MainScreenUiState.Error(errorStr))
                }
            } else _uiState.value = (MainScreenUiState.Error(context.getString(R.string.please_try_again)))
        }
    }

    fun capturePhoto() {
        _uiState.value = (MainScreenUiState.Loading)
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val response = wifiRepository.capturePhoto()
                val paramValue = CustomResponseParser.extractWithoutParameterValue(
                    response?.string(),
                )
                // If the parsed value is null, !! throws, and the catch below turns that into an
                // Error state holding the exception's text.
                if (paramValue?.contains("OK")!!) {
                    _uiState.value = (MainScreenUiState.Loaded("Picture captured"))
                } else
                    _uiState.value = (MainScreenUiState.Error("Please try again"))
            } catch (e: Exception) {
                // The failure is logged at debug level before it is exposed through uiState.
                Log.d(TAG, "The error occurred : $e")
                _uiState.value = (MainScreenUiState.Error(e.toString()))
            }
        }
    }
}
