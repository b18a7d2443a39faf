/*
 * Backs a screen that lists, selects, queues and deletes files on the camera. A tab index picks a
 * category string, and a new pager streams `VideoFile` pages from the repository for that
 * category. Selection mode keeps a map from file name to a flag, and a count of the selected
 * entries is derived from it. Files marked true in a caller's map are either written to the
 * download table in the database or deleted on the camera one at a time, after which the current
 * tab is reloaded. Each operation reports its outcome through `uiState`.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.util.Log
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.dataSource.WifiRepository
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents
import com.valsanor.adasdashcam.database.AppDataBase
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel
import com.valsanor.adasdashcam.model.dataBaseModels.VideoFile
import com.valsanor.adasdashcam.utils.CustomResponseParser
import com.valsanor.adasdashcam.utils.UiMessage
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import okhttp3.ResponseBody

@HiltViewModel
class CameraFilesViewModel @Inject constructor(
    private val wifiRepository: WifiRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val appDataBase: AppDataBase,
    private val mixpanelEvents: MixpanelEvents
) :
    ViewModel() {

    private val TAG = CameraFilesViewModel::class.java.name
    /**
     * `Loaded` may carry a null message, while `Error` always carries one.
     */
    sealed class CameraFilesUiState {
        object Empty : CameraFilesUiState()
        object Loading : CameraFilesUiState()
        data class Loaded(val message: UiMessage?) : CameraFilesUiState()
        data class Error(val message: UiMessage) : CameraFilesUiState()
    }

    private val _uiState = MutableStateFlow<CameraFilesUiState>(CameraFilesUiState.Empty)
    val uiState: StateFlow<CameraFilesUiState> = _uiState

    private val _isSelecting = MutableLiveData(false)
    val isSelecting: LiveData<Boolean> = _isSelecting

    /**
     * Deselected names stay in the map with the value false, so the map's size is not the number
     * of selected files.
     */
    private val _selectionMap = MutableLiveData<MutableMap<String, Boolean>>(mutableMapOf())
    val selectionMap: LiveData<MutableMap<String, Boolean>> = _selectionMap

    /**
     * Recomputed each time the map's value is set. For example, {a: true, b: false, c: true} gives
     * 2.
     */
    val selectedCount: LiveData<Int> = _selectionMap.map { map ->
        map.values.count { it }
    }

    private val _currentPagedData =
        MutableStateFlow<Flow<PagingData<VideoFile>>>(flowOf(PagingData.empty()))
    val currentPagedData: StateFlow<Flow<PagingData<VideoFile>>> = _currentPagedData

    private val _isLocationDisabled = MutableStateFlow(false)
    val isLocationDisabled: StateFlow<Boolean> = _isLocationDisabled

    fun triggerLocationDisabled(trigger : Boolean) {
        Log.d(TAG, "triggerLocationDisabled = $trigger")
        _isLocationDisabled.value = trigger
    }

    fun toggleSelecting() {
        // The `!!` holds because the LiveData starts as false and is only ever set here. Leaving
        // selection mode also clears the map.
        _isSelecting.value = !_isSelecting.value!!
        if (!_isSelecting.value!!) {
            resetSelections()
        }
    }

    fun selectFile(fileName: String) {
        // The existing map is changed in place and then set back so that observers, including
        // `selectedCount`, are notified. If the value is null, nothing happens.
        _selectionMap.value?.apply {
            put(fileName, true)
            _selectionMap.value = this
        }
    }

    fun deselectFile(fileName: String) {
        _selectionMap.value?.apply {
            put(fileName, false)
            _selectionMap.value = this
        }
    }

    /**
     * Setting a new empty map drops every entry, so `selectedCount` becomes 0.
     */
    fun resetSelections() {
        _selectionMap.value = mutableMapOf()
    }

    /**
     * Keeps every key of `fileMap` and ignores its values, so all listed names become true.
     */
    fun selectAllFiles(fileMap: Map<String, Boolean>) {
        _selectionMap.value = fileMap.mapValues { true }.toMutableMap()
    }

    fun deselectAllFiles(fileMap: Map<String, Boolean>) {
        _selectionMap.value = fileMap.mapValues { false }.toMutableMap()
    }

    /**
     * Each call builds a new pager, so the UI must collect whichever flow `currentPagedData`
     * currently holds. Indices outside 0 to 3 show an empty list.
     */
    fun onTabSelected(index: Int) {
        _currentPagedData.value = when (index) {
            0 -> pagedVideos("Normal")
            1 -> pagedVideos("Photo")
            2 -> pagedVideos("Event")
            3 -> pagedVideos("Parking")
            else -> flowOf(PagingData.empty())
        }
    }

    /**
     * Pages hold 20 items with no placeholders. The factory is called again on each invalidation
     * to create a fresh PagingSource. `cachedIn` keeps the loaded pages for the life of the
     * ViewModel, so recollecting does not reload them.
     */
    private fun pagedVideos(videoProperty: String): Flow<PagingData<VideoFile>> {
        Log.d(TAG, "Load videoProperty ${videoProperty}")
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            pagingSourceFactory = { wifiRepository.getVideosPagingSource(videoProperty) }
        ).flow.cachedIn(viewModelScope)
    }

    fun insertFileToDownLoad(fileDownLoadMap: Map<DownloadFileModel, Boolean>?) {
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                // Only entries flagged true are inserted. A null map inserts nothing but still
                // reports the success message. Any exception reports the insertion error instead.
                val dataToBeInserted = fileDownLoadMap?.filterValues { it }?.keys?.toList()
                dataToBeInserted?.forEach {
                    Log.d(TAG, "Item to be inserted : ${it.name}")
                }

                if (dataToBeInserted != null) {
                    appDataBase.downloadFileDao.insertAll(dataToBeInserted)
                }
                _uiState.value = CameraFilesUiState.Loaded(
                    UiMessage.Resource(R.string.selected_files_will_be_downloaded)
                )
            } catch (e: Exception) {
                _uiState.value = CameraFilesUiState.Error(
                    UiMessage.Resource(R.string.selected_files_insertion_error)
                )
            }
        }
    }

    fun deleteFilesFromCamera(index: Int, fileDownLoadMap: Map<DownloadFileModel, Boolean>?) {
        // Set before the coroutine starts, so the UI shows loading at once.
        _uiState.value = CameraFilesUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            try {
                Log.d(
                    TAG,
                    "Called before deleting all the files and file map size : ${fileDownLoadMap?.size}"
                )
                val dataToBeDeleted = fileDownLoadMap?.filterValues { it }?.keys?.toList()
                // An empty selection ends early with a message. A null map skips the loop but
                // still reloads the tab and logs the completion event.
                if(dataToBeDeleted?.isEmpty() == true){
                    _uiState.value = CameraFilesUiState.Loaded(
                        UiMessage.Resource(R.string.no_files_selected_for_delete)
                    )
                    return@launch
                }
                dataToBeDeleted?.forEach {
                    Log.d(TAG, "Item to be deleted : ${it.name}")
                    // Path separators are sent as '$', which is kept unescaped after URL encoding
                    var nameValue = it.name?.replace("/", "$", true)
                    Log.d(TAG, "the non encoded property: $nameValue")

                    // Working through an example: "a b/c" becomes "a b$c", which encodes to
                    // "a+b%24c" and is then restored to "a+b$c".
                    val encodedName = withContext(Dispatchers.IO) {
                        URLEncoder.encode(nameValue, "UTF-8").replace("%24", "$")
                    }
                    Log.d(TAG, "the encoded property: $encodedName")
                    val response: ResponseBody? =
                        wifiRepository.deleteFile(encodedName)
                    // The `!!` turns a null parse result into an exception. That exception is
                    // caught below, and any remaining files are left undeleted.
                    val responseString =
                        CustomResponseParser.extractWithoutParameterValue(response?.string())!!
                    // Each file overwrites `uiState`, so after the loop the state shows only the
                    // last file's outcome. An earlier failure can be replaced by a later success.
                    if (responseString.contains("OK")) {
                        _uiState.value = CameraFilesUiState.Loaded(
                            UiMessage.Resource(R.string.file_deleted)
                        )
                    } else {
                        _uiState.value = CameraFilesUiState.Error(
                            UiMessage.Resource(R.string.please_try_again, listOf(responseString.toString()))
                        )
                    }
                }
                Log.d(
                    TAG,
                    "Called after deleting all the files and file list size : ${dataToBeDeleted?.size}"
                )
                // Runs only after every deletion has been attempted without an exception. It
                // rebuilds the pager for the same tab so deleted files disappear from the list.
                onTabSelected(index)
                mixpanelEvents.logUIEvents(MixpanelConstants.DELETE_VIDEOS_COMPLETED)
            } catch (e: Exception) {
                _uiState.value = CameraFilesUiState.Error(
                    UiMessage.Resource(R.string.selected_files_deletion_error)
                )
            }
        }
    }

}
