/*
 * Reads the dashcam's audio recording, speaker volume, photo and video resolution and SD card
 * values through the Wi-Fi repository, and sends changed settings or a card format back to it.
 * Each value has its own StateFlow, while one shared uiState tells the screen whether a request is
 * running, has finished with an optional message, or has failed. The initial load runs the five
 * reads one after another in a single IO coroutine started from init. Each setter and the format
 * call set Loading first, then launch their own request and replace the state with Loaded or Error
 * based on the device's reply. A reply counts as success only when its parsed text contains "OK",
 * and only then is the matching value flow updated. The SD card total read during loading is kept
 * so that a successful format can show the card as fully free without reading it again.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.dataSource.WifiRepository
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.utils.CustomResponseParser.extractParameterValue
import com.valsanor.adasdashcam.utils.CustomResponseParser.extractWithoutParameterValue
import com.valsanor.adasdashcam.utils.UiMessage
import com.valsanor.adasdashcam.views.dataModel.LocalizedOption
import com.valsanor.adasdashcam.views.dataModel.SdCardInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for managing Camera Settings.
 */
@HiltViewModel
class CameraSettingsViewModel @Inject constructor(
    private val wifiRepository : WifiRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    sharedPrefsHelper: SharedPrefsHelper,
    private val mixpanelEvents: MixpanelEvents,
    @param:ApplicationContext val context: Context
) : ViewModel() {

    /**
     * Log tag built from the fully qualified class name.
     */
    private val TAG = CameraSettingsViewModel::class.java.name

    // Total SD card storage size, reused after formatting
    private var cachedTotalStorageSize: String? = null

    /**
     * Empty lasts only until init replaces it. Loading covers any running request, and Loaded
     * carries an optional message: it is null after the initial load and a success text after a
     * setter. Error carries the message of the step that failed. Concurrent requests are not
     * ordered against each other, so whichever finishes last decides the final state.
     */
    sealed class CameraSettingsUiState {
        object Empty : CameraSettingsUiState()
        object Loading : CameraSettingsUiState()
        data class Loaded(val message: UiMessage?) : CameraSettingsUiState()
        data class Error(val message: UiMessage) : CameraSettingsUiState()
    }

    /**
     * Written both from the calling thread and from IO coroutines without coordination; the last
     * write wins.
     */
    private val _uiState = MutableStateFlow<CameraSettingsUiState>(CameraSettingsUiState.Empty)
    /**
     * The screen collects this flow to show the spinner, the success text or the error text.
     */
    val uiState: StateFlow<CameraSettingsUiState> = _uiState

    // State variables for the screen data
    private val _speakerVolume = MutableStateFlow("")
    /**
     * Holds "Off", "Low", "Medium" or "High", or an empty string when the device's value is not in
     * volumeMap. After a successful setSpeakerVolume it holds the sentence-cased choice.
     */
    val speakerVolume = _speakerVolume.asStateFlow()

    private val _photoResolution = MutableStateFlow("")
    /**
     * Holds an option value such as "2M", or an empty string before loading and for values outside
     * resolutionMap.
     */
    val photoResolution = _photoResolution.asStateFlow()

    private val _videoResolution = MutableStateFlow("")
    /**
     * Holds "1080P" or "720P", or an empty string when the device reports anything else.
     */
    val videoResolution = _videoResolution.asStateFlow()

    private val _sdCardInfo = MutableStateFlow<SdCardInfo?>(null)
    /**
     * Stays null until the first SD card read succeeds; after a successful format it is rebuilt
     * from cachedTotalStorageSize.
     */
    val sdCardInfo = _sdCardInfo.asStateFlow()

    private val _audioRecordingStatus = MutableStateFlow("")
    /**
     * Holds the localized on/off string from resources, not the raw device value.
     */
    val audioRecordingStatus = _audioRecordingStatus.asStateFlow()

     // Whether location (GPS) is disabled
    private val _isLocationDisabled = MutableStateFlow(false)
    /**
     * Changed only through triggerLocationDisabled; no code in this class reads it.
     */
    val isLocationDisabled: StateFlow<Boolean> = _isLocationDisabled



    /**
     * The state moves from Empty to Loading here, before the load coroutine starts.
     */
    init {
        _uiState.value = CameraSettingsUiState.Loading
        loadSettingsFromCamera() // Load camera settings on initialization
    }

    /**
     * Loads camera settings from the ADAS device.
     */
    private fun loadSettingsFromCamera() {
        _uiState.value = CameraSettingsUiState.Loading //show loading state immediately
        // Each load call below returns once its request has answered, so they run one after
        // another. A failure inside one of them sets Error from that call's own catch block, not
        // from the catch here.
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                loadAudioRecordingStatus()
                loadSpeakerVolume()
                loadPhotoResolution()
                loadVideoResolution()
                // The SD card read runs last, so cachedTotalStorageSize is set only after the
                // other four reads have returned.
                loadSdCardInfo()
                // The values are in by now; Loaded follows a short pause.
                delay(200)// Short pause after loading all data

                // A load that failed keeps its Error, so its message stays shown.
                if (_uiState.value !is CameraSettingsUiState.Error)
                    _uiState.value = CameraSettingsUiState.Loaded(null)
            } catch (e: Exception) {
                _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.camera_load_settings_failed))
            }

        }
    }

   /**
    * Stores the given flag and logs it; no request is sent to the device.
    */
   fun triggerLocationDisabled(trigger: Boolean) {
        Log.d(TAG, "triggerLocationDisabled $trigger" )
        _isLocationDisabled.value = trigger
   }

    /**
     * Returns once the request has answered; the results arrive through _sdCardInfo.
     */
    private suspend fun loadSdCardInfo() {
        // Because withContext suspends the caller until this block ends, the reads in
        // loadSettingsFromCamera stay in sequence.
        withContext(coroutineDispatcherProvider.IO()){
            try {
                // A null result makes the response null, which is then passed on to the parser as
                // it is.
                val getSDCardInfo = wifiRepository.getSDCardInfo()
                val getSDCardResponse = getSDCardInfo?.string()
                // The LifeTimeTotal entry becomes both the total and the fallback for free space.
                val totalStorageSize = extractParameterValue(
                    getSDCardResponse,
                    "Camera.Menu.CardInfo.LifeTimeTotal"
                )

                //save total storage size for later use
                cachedTotalStorageSize = totalStorageSize
                // If RemainLifeTime is missing, free storage shows the same text as the total. If
                // the total itself is missing, the !! throws and the catch sets Error, but
                // cachedTotalStorageSize has already been set to null, so a later format leaves
                // sdCardInfo unchanged.
                _sdCardInfo.value = SdCardInfo(
                    freeStorage = extractParameterValue(getSDCardResponse, "Camera.Menu.CardInfo.RemainLifeTime") ?: totalStorageSize!!,
                    totalStorage = totalStorageSize!!
                )
            } catch (e: Exception) {
                _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.camera_load_settings_failed))
            }
        }

    }

    /**
     * MovieAudio "on" in any letter case becomes R.string.on, and any other value becomes
     * R.string.off. A missing status throws at the !! and ends in Error. Unlike the other reads,
     * this one also logs the exception.
     */
    private suspend fun loadAudioRecordingStatus() {
        withContext(coroutineDispatcherProvider.IO()) {
            try {
                val audioStatus = wifiRepository.getAudioRecordingStatus()
                val response = audioStatus?.string()
                val status = extractParameterValue(
                    response,
                    "Camera.Preview.MJPEG.status.MovieAudio"
                )

                _audioRecordingStatus.value =
                    if(status!!.equals("on", ignoreCase = true))
                        context.getString(R.string.on)
                    else context.getString(R.string.off)

            } catch (e: Exception) {
                Log.d(TAG, "The error occurred : $e" )
                _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.camera_load_settings_failed))
            }


        }
    }

    /**
     * Maps the device's upper-case level to display text. For example, Volume "MEDIUM" becomes
     * "Medium". An unknown or missing level becomes an empty string without setting Error.
     */
    private suspend fun loadSpeakerVolume() {
        withContext(coroutineDispatcherProvider.IO()) {
            try {

                val speaker = wifiRepository.getSpeakerVolume()
                val response = speaker?.string()
                val processedResponse = extractParameterValue(response, "Volume")

                var textExtracted = ""

                val volumeMap = mapOf(
                    "OFF" to "Off",
                    "LOW" to "Low",
                    "MEDIUM" to "Medium",
                    "HIGH" to "High"
                )

               // The lookup is case-sensitive, so "medium" from the device would also give an
               // empty string.
               textExtracted = volumeMap[processedResponse]?:""

                _speakerVolume.value = textExtracted
                Log.d(TAG, "Current speaker volume is : $textExtracted" )
            } catch (e: Exception){
                _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.camera_load_settings_failed))
            }

        }

    }

    /**
     * The map's keys and values are the same, so it only acts as a filter: a reply such as "5M"
     * yields an empty string rather than an error.
     */
    private suspend fun loadPhotoResolution(){
        withContext(coroutineDispatcherProvider.IO()) {
            try {
                val photoResolution = wifiRepository.getPhotoResolution()
                val response  = photoResolution?.string()
                val processedResponse = extractParameterValue(response, "Camera.Menu.ImageRes")
                var textExtracted = ""

                // Keys are the device's ImageRes values, kept as they are: the option values and
                // the photo_resolution_* labels use the same form.
                val resolutionMap = mapOf(
                    "0.3M" to "0.3M",
                    "1.2M" to "1.2M",
                    "2M" to "2M",
                    "3M" to "3M"
                )

                textExtracted = resolutionMap[processedResponse]?:""
                _photoResolution.value = textExtracted
                Log.d(TAG, "Current PhotoResolution is : $textExtracted" )

            } catch (e: Exception) {
                _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.camera_load_settings_failed))
            }

        }

    }

    /**
     * Works like the photo read: only "1080P" and "720P" pass through, and anything else becomes
     * an empty string.
     */
    private suspend fun loadVideoResolution() {
        withContext(coroutineDispatcherProvider.IO()) {
            try {
                val videoResolution = wifiRepository.getVideoResolution()
                val response  = videoResolution?.string()
                val processedResponse = extractParameterValue(response, "Camera.Menu.VideoRes")
                var textExtracted = ""

                val resolutionMap = mapOf(
                    "1080P" to "1080P",
                    "720P" to "720P"
                )

                textExtracted = resolutionMap[processedResponse]?:""
                _videoResolution.value = textExtracted
                Log.d(TAG, "Current VideoResolution is : $textExtracted" )
            } catch (e: java.lang.Exception) {
                _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.camera_load_settings_failed))
            }

        }

    }


    /**
     * The first four values match the keys of volumeMap. "Cancel" with R.string.cancel sits in the
     * same list as the volume levels.
     */
    val speakerVolumeOptions: List<LocalizedOption> =
        listOf(
            LocalizedOption("OFF", R.string.off),
            LocalizedOption("LOW", R.string.speaker_volume_low),
            LocalizedOption("MEDIUM",R.string.speaker_volume_medium),
            LocalizedOption("HIGH",R.string.speaker_volume_high),
            LocalizedOption("Cancel",R.string.cancel)
        )
    /**
     * Seeded with the fixed list; nothing in this class replaces it.
     */
    val speakerVolumeItems: MutableStateFlow<List<LocalizedOption>> =
        MutableStateFlow<List<LocalizedOption>>(speakerVolumeOptions)

    /**
     * Values match the keys of resolutionMap in loadPhotoResolution and are listed from largest to
     * smallest.
     */
    val photoResolutionOptions: List<LocalizedOption> =
        listOf(
            LocalizedOption("3M", R.string.photo_resolution_3m),
            LocalizedOption("2M", R.string.photo_resolution_2m),
            LocalizedOption("1.2M", R.string.photo_resolution_1_2m),
            LocalizedOption("0.3M",R.string.photo_resolution_0_3m),
            LocalizedOption("Cancel",R.string.cancel)
        )
    val photoResolutionItems =
        MutableStateFlow<List<LocalizedOption>>(photoResolutionOptions)

    /**
     * setAudioStatus upper-cases these values, sending "ON" or "OFF".
     */
    val audioRecordingOption: List<LocalizedOption> =
        listOf(
            LocalizedOption("On", R.string.on),
            LocalizedOption("Off", R.string.off),
            LocalizedOption("Cancel", R.string.cancel)
        )
   val audioRecordingItems =
       MutableStateFlow<List<LocalizedOption>>(audioRecordingOption)

    /**
     * These values are sent unchanged by setVideoResolution.
     */
    val videoResolutionOptions: List<LocalizedOption> =
        listOf(
            LocalizedOption("1080P", R.string.video_resolution_1080p),
            LocalizedOption("720P", R.string.video_resolution_720p),
            LocalizedOption("Cancel", R.string.cancel)
        )
    val videoResolutionItems =
        MutableStateFlow<List<LocalizedOption>>(videoResolutionOptions)

    /**
     * For example, "low" is sent as "LOW". A reply containing "OK" gives Loaded with
     * volume_set_success and "Low", and speakerVolume becomes "Low". A reply without "OK" gives
     * Error with the parsed reply, a null parse gives Error with the raw response or "Unknown",
     * and an exception gives generic_error with its message.
     */
    fun setSpeakerVolume(selectedItem: String) {
        _uiState.value = CameraSettingsUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()){
            try {
                val selectedItemNew = when (selectedItem){
                    "Medium" -> "MEDIUM"
                    else -> selectedItem
                }
                val finalItem = selectedItemNew.uppercase(Locale.getDefault()) // Converts to HIGH
                val speakerVolume = wifiRepository.setSpeakerVolume(finalItem)
                val response = speakerVolume?.string()
                // A null result here is handled by the outer else, which shows the raw response
                // instead.
                val processedResponse = extractWithoutParameterValue(response)
                if (processedResponse != null) {
                    // This is a substring test, so "OK" anywhere in the parsed reply counts as
                    // success.
                    if (processedResponse.contains("OK")){
                        _uiState.value = CameraSettingsUiState.Loaded(
                            UiMessage.Resource(R.string.volume_set_success, listOf(
                                selectedItem.toSentenceCase()
                            )))
                        // The state is set before the value, so a collector can see Loaded a
                        // moment before the new volume.
                        _speakerVolume.value = selectedItem.toSentenceCase()
                    }else{
                        _uiState.value = CameraSettingsUiState.Error(
                            UiMessage.Resource(R.string.volume_set_failed, listOf(processedResponse)))
                    }

                } else _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.volume_set_failed, listOf(response ?: "Unknown")))
            } catch (e: java.lang.Exception) {
                _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.generic_error, listOf(e.message ?: "Unknown")))
            }

        }

    }

    /**
     * Lower-cases with the root locale, then title-cases the first character. For example, "HIGH"
     * and "high" both become "High", and an empty string stays empty.
     */
    fun String.toSentenceCase(): String {
        return this.lowercase(Locale.ROOT).replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
    }

    /**
     * "On" is sent as "ON". The success message repeats selectedItem as given, and
     * audioRecordingStatus becomes R.string.on for any case of "on", otherwise R.string.off.
     * Failed replies use please_try_again with the reply text.
     */
    fun setAudioStatus(selectedItem: String) {
        _uiState.value = CameraSettingsUiState.Loading

        viewModelScope.launch(coroutineDispatcherProvider.IO()){
            try {
                val status = selectedItem.uppercase(Locale.getDefault())
                val setAudioStatus = wifiRepository.setAudioRecordingStatus(status)
                val response = setAudioStatus?.string()
                val processedResponse = extractWithoutParameterValue(response)
                if (processedResponse != null) {
                    if (processedResponse.contains("OK")){

                        _uiState.value = CameraSettingsUiState.Loaded(
                            UiMessage.Resource(R.string.audio_set_success, listOf(selectedItem)))
                        _audioRecordingStatus.value = context.getString(if (selectedItem.equals("on", ignoreCase = true)) R.string.on else R.string.off)

                    }else _uiState.value = CameraSettingsUiState.Error(
                        UiMessage.Resource(R.string.please_try_again, listOf(processedResponse)))
                } else _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.please_try_again, listOf(response ?: "Unknown")))

            }catch (e: java.lang.Exception) {
                _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.generic_error, listOf(e.message ?: "Unknown")))
            }
        }


    }

    /**
     * Only the text before the first space is sent. For example, "2M label" sends "2M", while
     * "1.2M" has no space and is sent whole. The success message and photoResolution still use the
     * full selectedItem.
     */
    fun setPhotoResolution(selectedItem: String) {
        _uiState.value = CameraSettingsUiState.Loading

        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                //mapping inputs string for sending API
                val photoReso = selectedItem.substringBefore(" ")
                val setPhotoReso = wifiRepository.setPhotoResolution(photoReso)
                val response = setPhotoReso?.string()
                val processedResponse = extractWithoutParameterValue(response)
                if (processedResponse != null) {
                    if (processedResponse.contains("OK")){

                        _uiState.value = CameraSettingsUiState.Loaded(
                            UiMessage.Resource(R.string.photo_resolution_set, listOf(selectedItem)))
                       // This keeps the option value, e.g. "2M", in the same form the load map
                       // produces.
                       _photoResolution.value = selectedItem
                    }else{
                        _uiState.value = CameraSettingsUiState.Error(
                            UiMessage.Resource(R.string.please_try_again, listOf(processedResponse)))
                    }
                } else _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.please_try_again, listOf(response ?: "Unknown")))


            }catch (e: java.lang.Exception){
                _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.generic_error, listOf(e.message ?: "Unknown")))

            }
        }



    }

    /**
     * The choice is sent exactly as received, with no case change or trimming, and stored
     * unchanged on success.
     */
    fun setVideoResolution(selectedItem: String) {
        _uiState.value = CameraSettingsUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val setVideoReso = wifiRepository.setVideoResolution(selectedItem)
                val response  = setVideoReso?.string()
                val processedResponse = extractWithoutParameterValue(response)
                if (processedResponse != null) {
                    if (processedResponse.contains("OK")){
                        _uiState.value = CameraSettingsUiState.Loaded(
                            UiMessage.Resource(R.string.video_resolution_set, listOf(
                                selectedItem
                            )))
                        _videoResolution.value = selectedItem
                    }else{
                        _uiState.value = CameraSettingsUiState.Error(
                            UiMessage.Resource(R.string.please_try_again, listOf(processedResponse)))
                    }
                } else _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.please_try_again, listOf(response ?: "Unknown")))


            } catch (e: java.lang.Exception) {
                _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.generic_error, listOf(e.message ?: "Unknown")))

            }
        }



    }

    /**
     * Failures here show format_error without the reply text, except for exceptions, which show
     * generic_error with the message.
     */
    fun formatSDCard() {
        _uiState.value = CameraSettingsUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                val sdFormat = wifiRepository.formatSDCard()
                val response = sdFormat?.string()
                val processedResponse = extractWithoutParameterValue(response)
                if (processedResponse != null) {
                    if (processedResponse.contains("OK")){
                        _uiState.value = CameraSettingsUiState.Loaded(
                            UiMessage.Resource(R.string.format_success))
                        // The analytics event is logged only on the "OK" path, after Loaded has
                        // been set.
                        mixpanelEvents.logUIEvents(MixpanelConstants.FORMAT_SD_CARD_COMPLETED)
                        // Free storage is set equal to the cached total, assuming an empty card.
                        // If no total was cached, sdCardInfo keeps its old value.
                        cachedTotalStorageSize?.let { totalStorageStr ->
                            _sdCardInfo.value = SdCardInfo(
                                totalStorage = totalStorageStr,
                                freeStorage = totalStorageStr
                            )
                        }
                    }
                    else{
                        _uiState.value = CameraSettingsUiState.Error(
                            UiMessage.Resource(R.string.format_error))

                    }
                } else _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.format_error))


            } catch (e: java.lang.Exception) {
                _uiState.value = CameraSettingsUiState.Error(
                    UiMessage.Resource(R.string.generic_error, listOf(e.message ?: "Unknown")))

            }
        }



    }
}
