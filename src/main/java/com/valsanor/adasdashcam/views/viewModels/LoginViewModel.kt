/*
 * Drives the login screen: it holds screen state in StateFlows, keeps remember-me credentials in
 * SharedPrefsHelper, and runs the login request on the IO dispatcher. A successful login stores
 * the token in TokenManager, sets the device flag and starts a second request for active dashcams.
 * Those results replace the local dashcam table before the state becomes Loaded and
 * updateCompleted turns true. The UI calls resetUpdateStatus after reacting to that flag. Failures
 * in either request end as Error or Loaded with a message, not as a thrown exception.
 */
package com.valsanor.adasdashcam.views.viewModels

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valsanor.adasdashcam.dataSource.ExternalNetworkRepository
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents
import com.valsanor.adasdashcam.database.AppDataBase
import com.valsanor.adasdashcam.model.apiModels.Dashcam
import com.valsanor.adasdashcam.model.dataBaseModels.DashcamEntity
import com.valsanor.adasdashcam.model.enums.ServerErrorState
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.utils.TokenManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val externalNetworkRepository: ExternalNetworkRepository,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val appDataBase: AppDataBase,
    private val sharedPrefsHelper: SharedPrefsHelper,
    @ApplicationContext private val context: Context,
): ViewModel()  {

    private val TAG= LoginViewModel::class.java.name

    /**
     * The screen starts at Empty, moves to Loading as soon as login starts, then ends at Loaded or
     * Error. Loaded carries both the success message and the connection message from the dashcam
     * step.
     */
    sealed class LoginUiState {
        object Loading : LoginUiState()
        data class Loaded(val message: String?) : LoginUiState()
        data class Error(val message: String) : LoginUiState()
        object Empty : LoginUiState()
    }

    /**
     * Injected as a field rather than through the constructor. It is read only in
     * getActiveDashCamList and trackUserLogin.
     */
    @Inject
    lateinit var mixpanelEvents: MixpanelEvents


    private val _uiState = MutableStateFlow<LoginUiState>(LoginUiState.Empty)
    val uiState: StateFlow<LoginUiState> = _uiState


    // Store a flag to indicate if the update is complete
    private val _updateCompleted = MutableStateFlow(false)
    /**
     * Turns true only after the dashcams are written to the database. It stays true until
     * resetUpdateStatus runs, so a collector that subscribes again still sees true.
     */
    val updateCompleted: StateFlow<Boolean>
        get() = _updateCompleted

    // UI State for RememberMe checkbox, Email, and Password
    private val _rememberMe = MutableStateFlow(sharedPrefsHelper.get("REMEMBER_ME", true))
    val rememberMe: StateFlow<Boolean> = _rememberMe.asStateFlow()

    /**
     * Prefilled from stored values so the form shows saved credentials. A missing key gives an
     * empty string.
     */
    private val _userEmail = MutableStateFlow((sharedPrefsHelper.get("EMAIL") as String?) ?: "")
    val userEmail: StateFlow<String> = _userEmail.asStateFlow()

    private val _password = MutableStateFlow((sharedPrefsHelper.get("PASSWORD") as String?) ?: "")
    val password: StateFlow<String> = _password.asStateFlow()


    /**
     * Applies the checkbox at once. Checked saves the given email and password, with null stored
     * as an empty string. Unchecked deletes all three keys.
     */
    fun onRememberMeCheckedChanged(isChecked: Boolean, email: String?, password: String?) {
        // Update UI state
        _rememberMe.value = isChecked
        Log.d(TAG,"The email $email and isChecked $isChecked")
        if (isChecked) {
            sharedPrefsHelper.save("EMAIL", email ?: "")
            sharedPrefsHelper.save("PASSWORD", password ?: "")
            sharedPrefsHelper.save("REMEMBER_ME",true)
        } else {
            sharedPrefsHelper.remove("REMEMBER_ME")
            sharedPrefsHelper.remove("EMAIL")
            sharedPrefsHelper.remove("PASSWORD")

        }

    }


    /**
     * Loading is set synchronously before the launch, so the UI sees it before the coroutine runs.
     * With remember-me on, credentials are saved before the request, so they are kept even if
     * login then fails.
     */
    fun login(username: String?, password: String?) {
        _uiState.value= LoginUiState.Loading
        viewModelScope.launch(coroutineDispatcherProvider.IO()) {
            // Handle remember me logic
            if (_rememberMe.value) {
                sharedPrefsHelper.save("EMAIL", username ?: "")
                sharedPrefsHelper.save("PASSWORD", password ?: "")
                sharedPrefsHelper.save("REMEMBER_ME",true)
            }
            // Every login waits three seconds here, and the state stays Loading meanwhile.
            delay(3000)
            try {
                // Values are quoted and escaped so they cannot break the JSON structure
                val jsonObject = """
            {
                "username": ${JSONObject.quote(username.toString())},
                "password": ${JSONObject.quote(password.toString())}
            }
            """.trimIndent()
                val requestBody = jsonObject.toRequestBody("application/json".toMediaTypeOrNull())
                val response = externalNetworkRepository.loginUser(requestBody)
                if (response != null) {
                    if (response.isSuccessful) {
                        val resp = response.body()
                        // Only a body whose customErrorState equals SUCCESS's value counts as a
                        // login. An HTTP success with any other state, or with no body, sets Error
                        // with the server's message or the fallback text.
                        if (resp?.customErrorState == ServerErrorState.SUCCESS.value) {
                            // get dashcams list and save in DB
                            TokenManager.token = resp?.token
                            sharedPrefsHelper.save(SharedPrefsHelper.DEVICE_FLAG, true)
                            // This runs in its own coroutine, so the state stays Loading until
                            // that coroutine finishes. Its exceptions are caught there, not by the
                            // catch below.
                            getActiveDashCamList()
                        }

                        else{
                            _uiState.value = LoginUiState.Error(response.body()?.customMessage ?: "Relaunch app or check network")
                        }
                    }

                    else {
                        _uiState.value = LoginUiState.Error(response.body()?.customMessage ?: "Relaunch app or check network")
                    }
                }
                else {
                    _uiState.value = LoginUiState.Error("Relaunch app or check network")
                }
            }
            catch(ex: Exception){
              _uiState.value = LoginUiState.Error("Relaunch app or check network")
            }
        }
    }

    /**
     * Fetches the active dashcams, converts them to entities, replaces the stored table and logs
     * the list to Mixpanel. A null list becomes an empty one, so the table is still cleared and
     * success is still reported.
     */
    private fun getActiveDashCamList() {
    viewModelScope.launch(coroutineDispatcherProvider.IO()) {
        try {
            val response = externalNetworkRepository.getActiveDashCams()
            if (response != null) {
                if (response.isSuccessful) {
                    val dashCamList: ArrayList<Dashcam>? = response.body()?.dashcam
                        Log.d(TAG, "Active dashCam list size ${dashCamList?.size}")
                        val dashCamEntities = dashCamList?.map { dashcam ->
                            DashcamEntity(
                                dashCamId = dashcam.dashcamId,
                                dashCamType = dashcam.dashcamType,
                                imei_no = dashcam.imei,
                                serviceStatus = if (dashcam.serviceStatus == true) 1 else 0
                            )
                        } ?: emptyList() // Handle null case

                        Log.d(TAG, "dashCamEntities list size ${dashCamEntities?.size}")
                        if (dashCamEntities != null) {
                            // Perform the DB operation to update or insert the dashcam entities
                            updateOrInsertDashCams(dashCamEntities) // Call suspend function here
                        }

                        mixpanelEvents.logActiveDashcamsData(dashCamList ?: ArrayList())
                    }
                else{
                    // An HTTP failure here still ends as Loaded rather than Error, with a
                    // connection message, and updateCompleted stays false.
                    _uiState.value=
                        LoginUiState.Loaded("Please check internet connection")
                }
                }
            else {
                // A null response is treated the same way as an HTTP failure.
                _uiState.value = LoginUiState.Loaded("Please check internet connection")
            }
        }


        catch(ex: Exception){
            // The token was already stored by login, so a failure here leaves the user holding a
            // token while the screen shows Error.
            _uiState.value=
                LoginUiState.Error("Relaunch app or check network")
        }
    }


}

    /**
     * Deletes before inserting so the table holds exactly the latest list. The two calls are not
     * wrapped together here, so if insertAll throws after deleteAll, the table stays empty and the
     * caller's catch sets Error.
     */
    private suspend fun updateOrInsertDashCams(dashCamList: List<DashcamEntity>) {

            appDataBase.activeDashCamDao.deleteAll()

        appDataBase.activeDashCamDao.insertAll(dashCamList)
            dashCamList.forEach {
                Log.d(TAG, "${it.imei_no} inserted")
            }
            // Emit success message to UI
        _uiState.value = LoginUiState.Loaded("Login Successful")
        // Set the update as completed
        _updateCompleted.emit(true)

    }

    // This method will be called to reset the update state after handling the result in the UI
    fun resetUpdateStatus() {
        // Launched on viewModelScope's default dispatcher. Setting false lets a later login
        // trigger the flag again.
        viewModelScope.launch {
            _updateCompleted.emit(false)
        }
    }

    /**
     * Does nothing for a null username. Otherwise the user is identified by username before the
     * click is logged, so the event is tied to that identity.
     */
    fun trackUserLogin(username: String?) {
        if (username!=null) {
            mixpanelEvents.distinctId = username
            mixpanelEvents.identifyUser()
            mixpanelEvents.logUIEvents(MixpanelConstants.LOGIN_CLICK)
        }
    }


}
