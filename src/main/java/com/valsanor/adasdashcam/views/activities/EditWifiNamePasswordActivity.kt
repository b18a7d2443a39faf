/*
 * Hosts a Compose screen for editing the dashcam's WiFi name or password, chosen by the
 * "isPasswordScreen" intent extra. The activity collects the view model's UI state. Loading sets
 * an isLoading flag that LoadingViewBox reads to draw a dimmed overlay with a spinner, while
 * Loaded and Error clear that flag and show their message as a toast. The password checks write
 * error text into MutableState holders that the composables observe, and return whether the input
 * passed. A camera disconnect restarts ConnectToCameraActivity in a cleared task, and location
 * changes are passed on to the view model.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.views.viewModels.EditWifiNamePasswordViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditWifiNamePasswordActivity : Hilt_EditWifiNamePasswordActivity() {

    /**
     * The viewModels() delegate scopes the view model to this activity and creates it lazily on
     * first access.
     */
    internal val editWifiNamePasswordViewModel: EditWifiNamePasswordViewModel by viewModels()

    /**
     * This is Compose state, so changing it inside the state handling below makes LoadingViewBox
     * recompose.
     */
    private var isLoading by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra defaults to false, which selects the name screen.
        val isPasswordScreen = intent.getBooleanExtra("isPasswordScreen", false)

        setContent {
            ValsaNorADASDashcamTheme {
                // The factory returns a composable lambda, and the trailing () invokes it right
                // away.
                EditWifiNamePasswordActivityOnCreateContent(this, isPasswordScreen)()
            }
            // collectAsState recomposes this block on each new uiState emission, which runs the
            // when below again.
            val uiState by editWifiNamePasswordViewModel.uiState.collectAsState()
            when (uiState) {
                is EditWifiNamePasswordViewModel.EditWifiNamePasswordUiState.Empty -> {
                }

                is EditWifiNamePasswordViewModel.EditWifiNamePasswordUiState.Loading -> {
                    isLoading = true

                    // Show loading UI
                }

                is EditWifiNamePasswordViewModel.EditWifiNamePasswordUiState.Loaded -> {
                    // The explicit cast is needed because uiState is a delegated property, so
                    // Kotlin cannot smart-cast it.
                    val settings = (uiState as EditWifiNamePasswordViewModel.EditWifiNamePasswordUiState.Loaded)
                    isLoading = false

                    // orEmpty treats a null message like an empty one, so neither null nor ""
                    // shows a toast.
                    if (settings.message.orEmpty().isNotEmpty()) {
                        Toast.makeText(this@EditWifiNamePasswordActivity, settings.message, Toast.LENGTH_SHORT).show()
                    }
                }

                is EditWifiNamePasswordViewModel.EditWifiNamePasswordUiState.Error -> {
                    val error = (uiState as EditWifiNamePasswordViewModel.EditWifiNamePasswordUiState.Error)
                    isLoading = false
                    // Show error UI
                    Toast.makeText(this@EditWifiNamePasswordActivity, error.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    @Composable
    fun LoadingViewBox() {
        // The overlay is drawn only while isLoading is true: half-transparent black fills the
        // screen and a 60dp spinner sits in the centre.
        if (isLoading)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .wrapContentSize(Alignment.Center)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(60.dp), color = getColors().secondary
                )
            }
    }


    override fun onResume() {
        super.onResume()
        // On every resume, false is passed to triggerLocationDisabled when flagLocation is false;
        // onLocationDisabled passes true.
        if (!flagLocation) {
            editWifiNamePasswordViewModel.triggerLocationDisabled(false)
        }
    }

    @Preview
    @Composable
    fun WifiNameEditScreen() {
        val cameraSsid = editWifiNamePasswordViewModel.cameraSSID.collectAsState()
        val title = remember { mutableStateOf("WiFi Name") }
        // remember seeds the field with the SSID from the first composition only, so later
        // cameraSSID emissions do not overwrite the user's edits.
        val wifiName = remember { mutableStateOf(cameraSsid.value) }

        Scaffold(topBar = {
            WifiNameEditScreenTopAppBar(title, this@EditWifiNamePasswordActivity)
        }, content = { paddingValues ->
            WifiNameEditScreenContent(wifiName, this@EditWifiNamePasswordActivity, cameraSsid)(paddingValues)
        })
    }

    @Composable
    fun LeadingIconForTextField() {
        Icon(
            painter = painterResource(R.drawable.icon_wifi),
            contentDescription = "wifi icon",
            Modifier
                .size(16.dp)
        )
    }

    @Preview
    @Composable
    fun WifiPasswordScreen() {
        val title = remember { mutableStateOf("WiFi Password") }
        val password = remember { mutableStateOf("") }
        val confirmPassword = remember { mutableStateOf("") }
        val passwordError = remember { mutableStateOf<String?>(null) }
        val confirmPasswordError = remember { mutableStateOf<String?>(null) }

        Scaffold(topBar = {
            WifiPasswordScreenTopBar(title, this@EditWifiNamePasswordActivity)()
        }, content = { paddingValues ->
            WifiPasswordScreenContent(password, passwordError, confirmPassword, confirmPasswordError, this@EditWifiNamePasswordActivity)(paddingValues)
        })
    }

    fun validatePassword(password: MutableState<String>, passwordError: MutableState<String?>): Boolean {
        passwordError.value = when {
            // The length rule is checked first. For example, "abc" (3 characters) gets the range
            // message, while "abc!" (4 characters) passes the length rule and then fails the
            // letters-and-digits rule. isLetterOrDigit also accepts non-ASCII Unicode letters and
            // digits.
            password.value.length < 4 || password.value.length > 22 -> "Password must be between 4 and 22 characters"
            !password.value.all { it.isLetterOrDigit() } -> "Password must contain only letters and numbers"
            else -> null
        }
        // Returns true only when neither rule set an error message.
        return passwordError.value == null
    }

    fun validateConfirmPassword(password: MutableState<String>, confirmPassword: MutableState<String>, confirmPasswordError: MutableState<String?>): Boolean {
        // The comparison is exact and case-sensitive, and two empty strings count as a match.
        confirmPasswordError.value = if (password.value != confirmPassword.value) "Passwords do not match" else null
        return confirmPasswordError.value == null
    }

    override fun updateUIonDashCamConnected(ssid: String) { // No action needed in this screen
    }

    override fun updateUIonDashCamDisconnected() {
        val intent = Intent(this, ConnectToCameraActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes this and every other activity in the task, so
        // Back cannot return to this screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onLocationDisabled() {
        // Passes true to the view model when location is reported disabled.
        editWifiNamePasswordViewModel.triggerLocationDisabled(true)
    }
}
