/*
 * Fetches dash cam details over the camera's Wi-Fi link and exposes each as a StateFlow for a
 * screen to observe. Construction sets Loading and starts a load that fires four requests, each in
 * its own coroutine on the IO dispatcher. Each request reads a response body, pulls one named
 * parameter out with CustomResponseParser and writes the result into its own text flow. Any
 * exception inside a request replaces uiState with Error and the same message resource. The SSID
 * is read once from shared preferences, and the location flag changes through
 * triggerLocationDisabled.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.util.Log
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.dataSource.WifiRepository
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.utils.CustomResponseParser
import com.valsanor.adasdashcam.utils.UiMessage
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CameraInfoViewModel @Inject constructor(
    private val wifiRepository: WifiRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    sharedPrefsHelper: SharedPrefsHelper,

    ) : ViewModel() {

    private val TAG = CameraInfoViewModel::class.java.name

    /**
     * Empty is the starting value, but init replaces it with Loading at once, so observers of a
     * new instance see Loading first. Loaded carries a nullable message, and this class passes
     * null.
     */
    sealed class CameraInfoUiState {
        object Empty : CameraInfoUiState()
        object Loading : CameraInfoUiState()
        data class Loaded(val message: UiMessage?) : CameraInfoUiState()
        data class Error(val message: UiMessage) : CameraInfoUiState()
    }


    private val _uiState = MutableStateFlow<CameraInfoUiState>(CameraInfoUiState.Empty)
    val uiState: StateFlow<CameraInfoUiState> = _uiState

    private val _isLocationDisabled = MutableStateFlow(false)
    val isLocationDisabled: StateFlow<Boolean> = _isLocationDisabled


    /**
     * Reads the "WIFI_SSID" preference once, at construction, and uses the literal default when it
     * is absent. The cast throws if the stored value is not a String. Later preference changes do
     * not reach this flow.
     */
    private val _cameraSSID = MutableStateFlow<String>(
        (sharedPrefsHelper.get("WIFI_SSID") as String?) ?: "EM6120"
    )

    val cameraSSID: StateFlow<String> = _cameraSSID.asStateFlow()



    //StateFlows to hold loop recording duration
    private val _loopRecordingDuration = MutableStateFlow("-")
    val loopRecordingDuration: StateFlow<String> = _loopRecordingDuration.asStateFlow()

    //StateFlows to hold Firmware Version
    private val _firmwareVersion = MutableStateFlow("-")
    val firmwareVersion: StateFlow<String> = _firmwareVersion.asStateFlow()

    //Dash Cam IMEI Number
    private val _dashCamImeiNumber = MutableStateFlow("-")
    val dashCamImeiNumber: StateFlow<String> = _dashCamImeiNumber.asStateFlow()

    //Current Camera recording state
    private val _cameraRecordingState = MutableStateFlow("-")
    val cameraRecordingState: StateFlow<String> = _cameraRecordingState.asStateFlow()




    init {
        _uiState.value = CameraInfoUiState.Loading
        loadSettingsFromCamera()
    }

    private fun loadSettingsFromCamera() {
        _uiState.value = CameraInfoUiState.Loading
        // Each fetch below launches its own coroutine and returns at once, so Loaded is set once
        // the four requests are launched, not when they finish. A failing request replaces Loaded
        // with Error, and one that failed before keeps it.
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                getCurrentRecordingStatus()
                getLoopRecordingDuration()
                getDeviceImei()
                getFirmwareDetails()
                if (_uiState.value !is CameraInfoUiState.Error)
                    _uiState.value = CameraInfoUiState.Loaded(message = null)

            } catch (e: Exception) {

                // Request failures do not reach this branch, because each fetch catches its own
                // exceptions inside its coroutine.
                _uiState.value = CameraInfoUiState.Error(message = UiMessage.Resource(R.string.camera_load_settings_failed))
            }
        }
    }

    /**
     * StateFlow drops a value equal to the current one, so calling this twice with the same flag
     * notifies observers once.
     */
    fun triggerLocationDisabled(trigger: Boolean){
        Log.d(TAG, "triggerLocationDisabled $trigger")
        _isLocationDisabled.value = trigger
    }

    /**
     * Although marked suspend, this returns as soon as the coroutine is launched. The call order
     * in loadSettingsFromCamera therefore does not order the requests on the wire.
     */
    private suspend fun getLoopRecordingDuration() {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val response = wifiRepository.getLoopRecordingDuration()
                val resBody = response?.string()
                val duration = CustomResponseParser.extractParameterValue(resBody, "Camera.Menu.LoopingVideo")
                // A missing parameter writes "-", the same as the starting value, so "not found"
                // and "not yet loaded" look identical to the screen.
                _loopRecordingDuration.value = duration ?: "-"
                Log.d(TAG, "Current LoopRecordingDuration is : ${loopRecordingDuration.value}")

            } catch (e: Exception){
                _uiState.value = CameraInfoUiState.Error(message = UiMessage.Resource(R.string.camera_load_settings_failed))
            }

        }

    }

    private suspend fun getFirmwareDetails() {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val response = wifiRepository.getFirmwareDetails()
                val resBody = response?.string()
                val firmwareVersion = CustomResponseParser.extractParameterValue(resBody, "Camera.Menu.FWversion")
               // A missing firmware parameter gives an empty string rather than the "-"
               // placeholder, so the field shows blank.
               if (firmwareVersion != null) {
                   _firmwareVersion.value = firmwareVersion
               } else {
                    _firmwareVersion.value = ""

               }

            } catch (e: Exception){
                _uiState.value = CameraInfoUiState.Error(message = UiMessage.Resource(R.string.camera_load_settings_failed))
            }

        }

    }

    private suspend fun getDeviceImei() {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val response = wifiRepository.getDeviceIMEI()
                val resBody = response?.string()

                val dashCamIMEI = CustomResponseParser.extractParameterValue(resBody, "devinfo.IMEI")
                // As with firmware, a missing IMEI clears the field to "" instead of keeping "-".
                if (dashCamIMEI != null) {
                    _dashCamImeiNumber.value = dashCamIMEI
                } else {
                    _dashCamImeiNumber.value = ""
                }



            } catch (e: Exception){
                _uiState.value = CameraInfoUiState.Error(message = UiMessage.Resource(R.string.camera_load_settings_failed))
            }

        }

    }

    private suspend fun getCurrentRecordingStatus() {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val response = wifiRepository.getRecordingStatus()
                val resBody = response?.string()
                val cameraRecordingStatus = CustomResponseParser.extractParameterValue(resBody, "Camera.Preview.MJPEG.status.record")

                // If the parameter is missing, the null assertion throws NullPointerException,
                // which the catch below turns into Error while the state stays "-". A value such
                // as "Recording" matches case-insensitively and gives "On". Any other text gives
                // "Off".
                if(cameraRecordingStatus!!.equals("recording", ignoreCase = true)) {
                    _cameraRecordingState.value = "On"
                } else {
                    _cameraRecordingState.value = "Off"
                }


            } catch (e: Exception){
                // Of the four fetches, only this one logs the exception before setting Error.
                Log.d(TAG, "The error occurred : $e")
                _uiState.value = CameraInfoUiState.Error(message = UiMessage.Resource(R.string.camera_load_settings_failed))
            }

        }

    }
}
