/*
 * Sends a new Wi-Fi name or password to the camera through WifiRepository on the IO dispatcher and
 * reports the outcome through a sealed UI state. Each setter sets Loading at once, then Loaded
 * with a message once the reply is parsed, or Error if anything throws. Both setters write the
 * same _uiState, so with overlapping calls the one that finishes last decides what the screen
 * shows. The view model also exposes the stored camera SSID and a location-disabled flag that
 * callers set from outside.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.util.Log
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsanor.adasdashcam.dataSource.WifiRepository
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.utils.CustomResponseParser
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EditWifiNamePasswordViewModel @Inject constructor(private val wifiRepository: WifiRepository,
                                                        private val sharedPrefsHelper: SharedPrefsHelper,
                                                        private val coroutineDispatcherProvider: CoroutineDispatcherProvider )
    : ViewModel()
{
    private val TAG = EditWifiNamePasswordViewModel::class.java.name

    /**
     * Loaded covers both an accepted and a rejected reply and tells them apart only by its
     * message; Error is used only when an exception is caught.
     */
    sealed class EditWifiNamePasswordUiState {
        object Empty : EditWifiNamePasswordUiState()
        object Loading : EditWifiNamePasswordUiState()
        data class Loaded(val message: String?) : EditWifiNamePasswordUiState()
        data class Error(val message: String) : EditWifiNamePasswordUiState()
    }

    /**
     * Starts as Empty; the setters move it to Loading and then to Loaded or Error, and nothing
     * here sets it back to Empty.
     */
    private val _uiState = MutableStateFlow<EditWifiNamePasswordUiState>(EditWifiNamePasswordUiState.Empty)
    val uiState: StateFlow<EditWifiNamePasswordUiState> = _uiState

    /**
     * Read once at construction with "EM6120" as the default; setWifiSsid does not update it, so
     * it keeps the old name after a successful rename.
     */
    private val _cameraSSID = MutableStateFlow(
        ((sharedPrefsHelper.get("WIFI_SSID")) ?: "EM6120") as String
    )

    val cameraSSID = _cameraSSID.asStateFlow()

    private val _isLocationDisabled = MutableStateFlow(false)
    val isLocationDisabled : StateFlow<Boolean> = _isLocationDisabled

    fun triggerLocationDisabled(trigger : Boolean) {
        Log.d(TAG, "triggerLocationDisabled $trigger")
        _isLocationDisabled.value = trigger
    }

    fun setWifiSsid(ssidValue : String) {
        _uiState.value = EditWifiNamePasswordUiState.Loading
        // The state writes below run on an IO thread, which StateFlow allows because its value can
        // be set from any thread.
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val result = wifiRepository.setWifiSsid(ssidValue)
                // A null response gives a null string, which is still passed to the parser.
                val plainText = result?.string()
                // If the parser returns null, !! throws a NullPointerException, which the catch
                // below turns into an Error state.
                val cleanedResult = (CustomResponseParser.extractWithoutParameterValue(plainText))!!
                // The check is a case-insensitive substring match, so a reply such as "ok" or
                // "OK\r\n" counts as success.
                if (cleanedResult.contains("OK", ignoreCase = true)) {
                    val msg = "New name set as $ssidValue"
                    _uiState.value = EditWifiNamePasswordUiState.Loaded(message = msg)
                } else {
                    val msg = "Error setting name as $ssidValue"
                    _uiState.value = EditWifiNamePasswordUiState.Loaded(message = msg)
                }
            }
            // A camera that doesn't answer, or a reply without "OK" (the !! above), ends here.
            catch (e : java.lang.Exception) {
                // When the exception has no message, the text reads "Error received null".
                val msg = "Error received ${e.message}"
                _uiState.value = EditWifiNamePasswordUiState.Error(message = msg)
            }
        }
    }

    /**
     * Works the same way as setWifiSsid, but the messages do not echo the new password.
     */
    fun setWifiPassword(passwordValue : String) {
        _uiState.value = EditWifiNamePasswordUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val result = wifiRepository.setWifiPassword(passwordValue)
                val plainText = result?.string()
                val cleanedResult = (CustomResponseParser.extractWithoutParameterValue(plainText))!!
                if (cleanedResult.contains("OK", ignoreCase = true)) {
                    val msg = "New password is set"
                    _uiState.value = EditWifiNamePasswordUiState.Loaded(message = msg)
                } else {
                    val msg = "Error setting new password"
                    _uiState.value = EditWifiNamePasswordUiState.Loaded(message = msg)
                }
            }
            // A camera that doesn't answer, or a reply without "OK" (the !! above), ends here.
            catch (e : java.lang.Exception) {
                val msg = "Error received ${e.message}"
                _uiState.value = EditWifiNamePasswordUiState.Error(message = msg)
            }
        }
    }
}
