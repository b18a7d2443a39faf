/*
 * Backs a video player screen by checking the local database for an existing download row, queuing
 * download rows, deleting a file on the camera through the Wi-Fi repository, and deleting a local
 * file. Each operation launches a coroutine in viewModelScope on the provider's IO dispatcher and
 * reports its result through the shared uiState flow, which holds Empty, Loading, Loaded or Error.
 * Concurrent calls all write to that one flow, so whichever finishes last sets the final state.
 * The existence result and the location flag live in their own flows, so they can be observed
 * apart from uiState.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.dataSource.WifiRepository
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider
import com.valsanor.adasdashcam.database.AppDataBase
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel
import com.valsanor.adasdashcam.utils.CustomResponseParser
import com.valsanor.adasdashcam.utils.UiMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class VideoPlayerViewModel @Inject constructor(
    private val wifiRepository: WifiRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val appDataBase: AppDataBase,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Holds the fully qualified class name and is used as the log tag.
     */
    private val TAG = VideoPlayerViewModel::class.java.name

    // Using StateFlow to hold states for multiple UI elements
    private val _uiState = MutableStateFlow<VideoPlayerUiState>(VideoPlayerUiState.Empty)
    val uiState: StateFlow<VideoPlayerUiState> = _uiState

    //State Flow  To Get Updated Status Of Location Service
    private val _isLocationDisabled = MutableStateFlow(false)
    val isLocationDisabled: StateFlow<Boolean> = _isLocationDisabled

    //State Flow  To Track If File Already Exists
    private val _fileAlreadyExists = MutableStateFlow(true)
    /**
     * Starts as true, so observers read "exists" until a lookup returns no row; only
     * checkIfFilesAlreadyExists changes it.
     */
    val fileAlreadyExists = _fileAlreadyExists.asStateFlow()

    //Saving The Updated State Of Location Service To State Flow
    fun triggerLocationDisabled(trigger: Boolean) {
        Log.d(TAG, "triggerLocationDisabled " + trigger)
        _isLocationDisabled.value = trigger
    }

    /**
     * Function To Check If File Already Exists In Downloads
     */
    fun checkIfFilesAlreadyExists(
        downloadFileModel: DownloadFileModel
    ) {
        // Set on the caller's thread before launch, so observers see Loading at once. When no row
        // is found, uiState stays Loading and only fileAlreadyExists changes, so callers must
        // watch that flow for the not-found case.
        _uiState.value = VideoPlayerUiState.Loading
        viewModelScope.launch(
            coroutineDispatcherProvider.IO()
        ) {
            try {
                // A null name makes the !! throw, which the catch below turns into an Error state.
                val data = appDataBase.downloadFileDao.getVideoByName(downloadFileModel.name!!)
                Log.d(TAG, "The file model is: " + data?.name)
                if (data == null) {
                    _fileAlreadyExists.value = false
                } else {
                    _fileAlreadyExists.value = true
                    /**
                     * In Case Of File Exists
                     */
                    _uiState.value = VideoPlayerUiState.Loaded(
                        UiMessage.Resource(R.string.file_downloaded_successfully)
                    )
                }
            } catch (e: Exception) {
                // A null message becomes the text "null" through toString when it is passed as a
                // format argument.
                val text = e.message
                Log.d(TAG, "The error is: " + text)
                _uiState.value = VideoPlayerUiState.Error(
                    UiMessage.Resource(R.string.file_insertion, listOf(text.toString()))
                )
            }
        }
    }

    /**
     * Insert Row Into Db For Background Download
     */
    fun insertFileToDownLoad(downloadFileModel: DownloadFileModel) {
        // No Loading state is emitted first, so the previous uiState stays visible until the
        // insert finishes or fails.
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                appDataBase.downloadFileDao.insertOne(downloadFileModel)
                _uiState.value = VideoPlayerUiState.Loaded(
                    UiMessage.Resource(R.string.file_will_be_downloaded)
                )
            } catch (e: Exception) {
                _uiState.value = VideoPlayerUiState.Error(
                    UiMessage.Resource(R.string.file_insertion, listOf(e.message.toString()))
                )
            }
        }
    }

    /**
     * Asks the camera to delete a file and sets Loaded only when the parsed reply contains OK;
     * every other reply and every exception sets Error.
     */
    fun deleteFile(videoName: String) {
        _uiState.value = VideoPlayerUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                // Just for encoding, replacing earlier to make it non-encoded value so that, upon encoding that $ sign does not get encoded
                // encoding first file path
                val nonEncodedProperty = videoName.replace("/", "$", ignoreCase = true)
                Log.d(TAG, "the non encoded property: " + nonEncodedProperty)
                // For example, "DCIM/A 1.mp4" becomes "DCIM$A 1.mp4", encodes to "DCIM%24A+1.mp4",
                // and the restored dollar gives "DCIM$A+1.mp4". A dollar that was already in the
                // name also stays a dollar, the same as a replaced slash.
                var encodedProperty = withContext(Dispatchers.IO) {
                    URLEncoder.encode(
                        nonEncodedProperty,
                        "UTF-8"
                    ).replace("%24", "$")
                }
                Log.d(TAG, "the encoded property: " + encodedProperty)
                val result = wifiRepository.deleteFile(encodedProperty)

                // A null response leaves bodyString null, which then flows into the parser.
                val bodyString = result?.string()
                val parsed = CustomResponseParser.extractWithoutParameterValue(bodyString)
                // The match is a substring check, so any parsed text containing OK counts as
                // success. A null parse takes the else branch and passes the text "null" as the
                // message argument.
                if (parsed != null && parsed.contains("OK")) {
                    _uiState.value =
                        VideoPlayerUiState.Loaded(UiMessage.Resource(R.string.file_deleted))
                } else {
                    _uiState.value =
                        VideoPlayerUiState.Error(
                            UiMessage.Resource(
                                R.string.please_try_again,
                                listOf(parsed.toString())
                            )
                        )
                }
            } catch (e: Exception) {
                _uiState.value = VideoPlayerUiState.Error(
                    UiMessage.Resource(R.string.file_insertion, listOf(e.message.toString()))
                )
            }
        }
    }

    //Function to delete file from album
    fun deleteFileFromAlbum(filePath: String) {
        // Only the File object is built on the caller's thread; the exists and delete calls run
        // later on the IO dispatcher.
        val fileToDelete = File(filePath)
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                // Unlike the other operations, Loading is set inside the coroutine, so the old
                // state can stay visible briefly after the call.
                _uiState.value = VideoPlayerUiState.Loading
                // Check if the file exists and is deletable
                if (fileToDelete.exists()) {
                    // File.delete reports failure by returning false rather than throwing, so
                    // failure is checked here. A SecurityException would reach the catch below.
                    val isDeleted = fileToDelete.delete()
                    if (isDeleted) {
                        _uiState.value = VideoPlayerUiState.Loaded(
                            UiMessage.Resource(R.string.file_deleted_successfully)
                        )
                        Log.d(TAG, "File deleted successfully.")
                    } else {
                        _uiState.value = VideoPlayerUiState.Error(
                            UiMessage.Resource(R.string.failed_to_delete_the_file_or_file_does_not_exist)
                        )
                        Log.d(TAG, "Failed to delete the file or file does not exist.")
                    }
                } else {
                    _uiState.value = VideoPlayerUiState.Error(
                        UiMessage.Resource(R.string.failed_to_delete_the_file_or_file_does_not_exist)
                    )
                    Log.d(TAG, "Failed to delete the file or file does not exist.")
                }
            } catch (e: Exception) {
                // Reuses the file_insertion message with the exception text as its argument, the
                // same as the other catch blocks.
                _uiState.value = VideoPlayerUiState.Error(
                    UiMessage.Resource(R.string.file_insertion, listOf(e.message.toString()))
                )
                Log.d(TAG, "Failed to delete the file or file does not exist.")
            }
        }
    }

    /**
     * In this state flow we will be using different classes because it has
     * more than one UI element that is needed to be manipulated separately and according
     * each of it state
     */
    sealed class VideoPlayerUiState {
        /**
         * Initial state before any operation has run.
         */
        object Empty : VideoPlayerUiState()
        object Loading : VideoPlayerUiState()

        /**
         * The message is nullable, though every Loaded built in this class passes a resource
         * message.
         */
        data class Loaded(
            val message: UiMessage?
        ) : VideoPlayerUiState()

        /**
         * Carries a non-null message, often formatted with the exception text or the parsed camera
         * reply.
         */
        data class Error(
            val message: UiMessage
        ) : VideoPlayerUiState()
    }
}
