/*
 * Reads four network settings from the camera through the wifi repository when the view model is
 * created, parses each reply and caches the value in shared preferences, and later writes new
 * values back to the device. Both flows run on the IO dispatcher and report through one state
 * flow: Loading first, then Loaded or Error. The getters read only the cached preferences, so they
 * return what the fetch has saved so far, not what the device holds now. A separate boolean flow
 * carries the location-disabled flag set by the caller.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsanor.adasdashcam.dataSource.WifiRepository
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.utils.CustomResponseParser
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PlatformSettingsViewModel @Inject constructor(
    private val wifiRepository: WifiRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val sharedPreferenceHelper: SharedPrefsHelper
): ViewModel()
{
    private val TAG = PlatformSettingsViewModel::class.java.name

    private val _uiState = MutableStateFlow<PlatformSettingsUiState>(PlatformSettingsUiState.Empty)
    val uiState: StateFlow<PlatformSettingsUiState> get() = _uiState

    private val _isLocationDisabled = MutableStateFlow<Boolean>(false)
    val isLocationDisabled: StateFlow<Boolean> get() = _isLocationDisabled

    /**
     * The fetch starts during construction, so uiState is already Loading before any screen
     * collects it.
     */
    init {
        getNetworkParameters()
    }

    /**
     * The cast to String? throws if a non-string value is stored under this key.
     */
    fun getDeviceSerialNo(): String? {
        return sharedPreferenceHelper.get("CAMERA_SERIAL_NUMBER") as String?
    }

    fun getMainIpAddress(): String? {
        return sharedPreferenceHelper.get("CAMERA_MAIN_IP_ADDRESS") as String?
    }

    fun getMainPort(): String? {
        return sharedPreferenceHelper.get("CAMERA_MAIN_PORT") as String?
    }

    fun getMainProtocol(): String? {
        return sharedPreferenceHelper.get("CAMERA_MAIN_PROTOCOL") as String?
    }

    fun triggerLocationDisabled(trigger: Boolean) {
        Log.d(TAG, "triggerLocationDisabled $trigger")
        _isLocationDisabled.value = trigger
    }

    /**
     * Writes in a fixed order with 100 ms pauses; if one write throws, the later ones are skipped
     * while the earlier ones stay applied on the device.
     */
    fun configureNetworkParameter(
        serialNo: String,
        mainIpAddress: String,
        mainPort: String,
        mainProtocol: String
    ) {
        // Set on the calling thread before launching, so observers see Loading at once rather than
        // after the coroutine is scheduled.
        _uiState.value = PlatformSettingsUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                wifiRepository.setDeviceSerialNo(serialNo)
                delay(100)
                wifiRepository.setMainIpAddress(mainIpAddress)
                delay(100)
                wifiRepository.setMainPort(mainPort)
                delay(100)
                wifiRepository.setMainProtocol(mainProtocol)
                delay(100)
                // This success message is what tells the UI a save finished, as opposed to the
                // empty message from the initial fetch.
                _uiState.value = PlatformSettingsUiState.Loaded("Protocols applied successfully")
            } catch (exception: Exception) {
                Log.d(TAG, "Error ${exception.message}")
                // A throwable with no message yields the text "null" here, because toString is
                // called on a null String?.
                _uiState.value = PlatformSettingsUiState.Error(exception.message.toString())
            }
        }
    }


    /**
     * Each parameter is requested, parsed and saved before the next request, so a failure midway
     * leaves earlier keys updated and later keys holding whatever they had before.
     */
    private fun getNetworkParameters() {
        _uiState.value = PlatformSettingsUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val responseSerialNo = wifiRepository.getDeviceSerialNo()
                val deviceSerialNo = CustomResponseParser.extractParameterValue(
                    responseSerialNo?.string(),
                    "Camera.Menu.SerialNum"
                )
                // A reply without the value saves an empty string, so the field starts empty.
                sharedPreferenceHelper.save("CAMERA_SERIAL_NUMBER", deviceSerialNo.orEmpty())
                Log.d(TAG, "The responseSerialNo is : $deviceSerialNo")
                delay(100)

                // Same request, parse and save pattern as the serial number, keyed by the main
                // address field.
                val responseMainIp = wifiRepository.getMainIpAddress()
                val mainIpAddress = CustomResponseParser.extractParameterValue(
                    responseMainIp?.string(),
                    "Camera.Menu.MainAddress"
                )
                sharedPreferenceHelper.save("CAMERA_MAIN_IP_ADDRESS", mainIpAddress.orEmpty())
                Log.d(TAG, "The responseMainIp is : $mainIpAddress")
                delay(100)

                val responseMainPort = wifiRepository.getMainPort()
                val mainPort = CustomResponseParser.extractParameterValue(
                    responseMainPort?.string(),
                    "Camera.Menu.MainPort"
                )
                sharedPreferenceHelper.save("CAMERA_MAIN_PORT", mainPort.orEmpty())
                Log.d(TAG, "The responseMainPort is : $responseMainPort")
                delay(100)

                val responseMainProtocol = wifiRepository.getMainProtocol()
                val mainProtocol = CustomResponseParser.extractParameterValue(
                    responseMainProtocol?.string(),
                    "Camera.Menu.MainProtocol"
                )
                sharedPreferenceHelper.save("CAMERA_MAIN_PROTOCOL", mainProtocol.orEmpty())
                Log.d(TAG, "The responseSerialNo is : $responseMainProtocol")
                // No delay follows the last read; the empty message marks a completed load rather
                // than a save.
                _uiState.value = PlatformSettingsUiState.Loaded("")
            } catch (exception: Exception) {
                Log.d(TAG, "Error ${exception.message}")
                _uiState.value = PlatformSettingsUiState.Error(exception.message.toString())
            }
        }
    }

    /**
     * Empty exists only as the initial value; Loaded's message may be null, while Error always
     * carries a string.
     */
    sealed class PlatformSettingsUiState {
        object Empty: PlatformSettingsUiState()
        object Loading: PlatformSettingsUiState()
        data class Loaded(val message: String?): PlatformSettingsUiState()
        data class Error(val message: String): PlatformSettingsUiState()
    }
}
