package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Arrangement.SpaceBetween
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.AnnotatedString
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.views.viewModels.PlatformSettingsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PlatformSettingsActivity : Hilt_PlatformSettingsActivity() {

    // ViewModel provided by Hilt
    internal val platformSettingsViewModel: PlatformSettingsViewModel by viewModels()

    /**
     * Written from the `when` over uiState in PlatformSettingsScreen and read by LoadingViewBox.
     * Only Loading sets it; Loaded and Error clear it, and Empty leaves the overlay as it was.
     */
    private var isLoading by mutableStateOf(false) // MutableState to track loading state

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects during super.onCreate, which has to finish before setContent can reach the
        // ViewModel.
        super.onCreate(savedInstanceState)

        // Set Compose UI
        setContent {
            // LoadingViewBox comes after the screen so its scrim draws over the settings instead
            // of under them.
            ValsaNorADASDashcamTheme {
                PlatformSettingsScreen()
                LoadingViewBox()
            }
        }
    }

    // Determines whether to show the loading ui or not
    @Composable
    fun LoadingViewBox() {
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .wrapContentSize(Alignment.Center)
            ) {
                // The spinner uses the theme's secondary color so it stands out against the 50%
                // black scrim.
                CircularProgressIndicator(
                    modifier = Modifier.size(60.dp),
                    color = getColors().secondary
                )
            }
        }
    }

    /**
     * Called when the dash cam disconnects. The user is sent back to the connect screen and the
     * settings entered here are not kept.
     */
    override fun updateUIonDashCamDisconnected() {
        val intent = Intent(this, ConnectToCameraActivity::class.java)
        // NEW_TASK with CLEAR_TASK finishes this screen and everything else in the task, so Back
        // from ConnectToCameraActivity cannot return to these settings.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Nothing on this screen depends on the connected SSID, so this is intentionally a no-op.
     */
    override fun updateUIonDashCamConnected(ssid: String) {

    }

    override fun onLocationDisabled() {
        platformSettingsViewModel.triggerLocationDisabled(true)
    }

    override fun onResume() {
        super.onResume()
        // Passes false to the same ViewModel trigger that onLocationDisabled passes true to. It
        // runs only when flagLocation is false on return to this screen.
        if (!flagLocation){
            platformSettingsViewModel.triggerLocationDisabled(false)
        }
    }

    // Composable function for the Platform Settings Screen
    @Composable
    fun PlatformSettingsScreen() {



        // The Scaffold is emitted before uiState is read. The `when` below then runs during
        // composition; its Toasts show once per state.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = platformSettingsTitle,
                    navigationIcon = {
                        // The back button finishes the activity without saving the fields.
                        BackButtonContent(this@PlatformSettingsActivity)()
                    },
                    actions = platformSettingsTopBarActions,
                    backgroundColor = MaterialTheme.colors.onPrimary
                )
            },
            content = { innerPadding ->
                PlatformSettings(innerPadding)
            }
        )

        // Listen to UI state changes using collectAsState
        val state = platformSettingsViewModel.uiState.collectAsState().value

        // Handle each UI state with when expression
        when (state) {
            is PlatformSettingsViewModel.PlatformSettingsUiState.Empty -> {
                // Nothing to show for the "Empty" state
            }
            is PlatformSettingsViewModel.PlatformSettingsUiState.Loading -> {
                // Show a loading indicator or animation
                isLoading = true // Show the progress bar when loading
            }
            is PlatformSettingsViewModel.PlatformSettingsUiState.Loaded -> {
                // The overlay is cleared before any message is shown. A Loaded state with an empty
                // message only hides the progress bar.
                isLoading = false // Hide the progress bar when data is loaded
                val message = state.message
                // A message of "" shows no Toast.
                if (message!!.isNotEmpty()) LaunchedEffect(state) {
                    Toast.makeText(
                        this@PlatformSettingsActivity,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            is PlatformSettingsViewModel.PlatformSettingsUiState.Error -> {
                isLoading = false
                // Handle error state (display a message, etc.)
                LaunchedEffect(state) { Toast.makeText(
                    this@PlatformSettingsActivity,
                    state.message,
                    Toast.LENGTH_SHORT
                ).show() }
            }
        }
    }

    // Composable for the platform-specific settings
    @Composable
    fun PlatformSettings(innerPadding: PaddingValues) {

        val uiState by platformSettingsViewModel.uiState.collectAsState()

        // State to hold text field values
        val deviceNumber = remember { mutableStateOf(TextFieldValue("")) }
        // remember keeps these values across recompositions but not across a configuration change
        // or process death. Every field starts empty on each new composition (the required ones
        // are then filled from the camera below).
        val terminalId = remember { mutableStateOf(TextFieldValue("")) }
        val licensePlateColor = remember { mutableStateOf(TextFieldValue("")) }
        val licensePlateNumber = remember { mutableStateOf(TextFieldValue("")) }
        val primaryServerAddress = remember { mutableStateOf(TextFieldValue("")) }
        val primaryServerPort = remember { mutableStateOf(TextFieldValue("")) }
        val primaryServerProtocol = remember { mutableStateOf(TextFieldValue("")) }
        val slaveServerAddress = remember { mutableStateOf(TextFieldValue("")) }
        val slaveServerPort = remember { mutableStateOf(TextFieldValue("")) }
        val slaveServerProtocol = remember { mutableStateOf(TextFieldValue("")) }

        // State to track errors
        val deviceNumberError = remember { mutableStateOf(false) }
        val primaryServerAddressError = remember { mutableStateOf(false) }
        val primaryServerPortError = remember { mutableStateOf(false) }
        val primaryServerProtocolError = remember { mutableStateOf(false) }
        val showHint = remember { mutableStateOf(true) }

        // The view model's own read of the camera ends in Loaded with an empty message; the
        // required fields then start from the camera's current values.
        LaunchedEffect(uiState) {
            if (uiState == PlatformSettingsViewModel.PlatformSettingsUiState.Loaded("")) {
                deviceNumber.value = TextFieldValue(platformSettingsViewModel.getDeviceSerialNo().orEmpty())
                primaryServerAddress.value = TextFieldValue(platformSettingsViewModel.getMainIpAddress().orEmpty())
                primaryServerPort.value = TextFieldValue(platformSettingsViewModel.getMainPort().orEmpty())
                primaryServerProtocol.value = TextFieldValue(platformSettingsViewModel.getMainProtocol().orEmpty())
            }
        }


        // Use a LazyColumn to make the content scrollable
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding).padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // All ten fields sit in one item, so spacedBy(4.dp) never applies between them. Their
            // spacing comes only from each Row's 2.dp padding. Splitting them into separate items
            // would change both the spacing and which fields the LazyColumn keeps composed.
            item {
                PlatformSettingsItem(
                    this@PlatformSettingsActivity, deviceNumber, deviceNumberError, terminalId,
                    licensePlateColor, licensePlateNumber, primaryServerAddress,
                    primaryServerAddressError, primaryServerPort, primaryServerPortError,
                    primaryServerProtocol, primaryServerProtocolError, slaveServerAddress,
                    slaveServerPort, slaveServerProtocol, showHint
                )(this)
            }
        }
    }


    @Composable
    fun SettingsField(
        label: AnnotatedString, // Label above the field
        value: TextFieldValue,
        onValueChange: (TextFieldValue) -> Unit,
        hasError: Boolean = false, // Indicates error state
        isLastField: Boolean = false, // Indicates if this is the last field in the form
        hintMessage: String = "" // Hint message for the placeholder
    ) {
        // State for the keyboard controller and focus manager
        val keyboardController = LocalSoftwareKeyboardController.current
        // moveFocus(FocusDirection.Down) depends on the fields being stacked vertically in the
        // order they are declared.
        val focusManager: FocusManager = LocalFocusManager.current

        // The label and the TextField each take weight 1f, so every row splits its width evenly
        // between them, whatever the label length.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = SpaceBetween

        ) {
            // Label on the left side
            Text(
                text = label,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontFamily = FontFamily.Default
            )


            // TextField on the right side
            TextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f) // Adjust width for the text field
                    .height(56.dp), // Adjust the height for smaller appearance

                textStyle = TextStyle(fontSize = 15.sp), // Adjust font size inside TextField
                placeholder = { Text(hintMessage) }, // Use hintMessage here

                // Set the error state
                isError = hasError,

                // Configure keyboard options for the field
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = if (isLastField) ImeAction.Done else ImeAction.Next
                ),

                // Handle actions for the keyboard "Done" or "Next"
                keyboardActions = KeyboardActions(
                    onDone = ClearFocusAction(keyboardController, focusManager), // Close keyboard when done
                    onNext = MoveFocusDownAction(focusManager) // Move to next field
                ),

                // Set singleLine to true to prevent multiline input
                singleLine = true,

                // Customize TextField colors
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = if (hasError) Color.Red else Color.DarkGray,
                    unfocusedBorderColor = if (hasError) Color.Red else Color.LightGray
                )
            )
        }
    }



    @Composable
    fun DefaultPreview() {
        // Call PlatformSettingsScreen to render it within the preview.
        PlatformSettingsScreen()
    }
}
