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
    private val platformSettingsViewModel: PlatformSettingsViewModel by viewModels()

    /**
     * Written from the `when` over uiState in PlatformSettingsScreen and read by LoadingViewBox.
     * Only Loading sets it and only Loaded clears it, so Empty and Error leave the overlay as it
     * was.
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
        // runs only when getFlagLocation() returns false on return to this screen.
        if (!getFlagLocation()){
            platformSettingsViewModel.triggerLocationDisabled(false)
        }
    }

    // Composable function for the Platform Settings Screen
    @Composable
    fun PlatformSettingsScreen() {



        // The Scaffold is emitted before uiState is read. The `when` below then runs during
        // composition, so its Toasts are shown again on every recomposition while the state is
        // unchanged.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = "Platform Settings") },
                    navigationIcon = {
                        IconButton(onClick = { finish() }) {
                            // The content description gives screen readers a label for the back
                            // arrow, which finishes the activity without saving the fields.
                            Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
                        }
                    },
                    actions = { },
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
                val message = (state as PlatformSettingsViewModel.PlatformSettingsUiState.Loaded).message
                // A message of "" shows no Toast.
                if (message!!.isNotEmpty()) {
                    Toast.makeText(
                        this,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            is PlatformSettingsViewModel.PlatformSettingsUiState.Error -> {
                // Handle error state (display a message, etc.)
                Toast.makeText(
                    this,
                    (state as PlatformSettingsViewModel.PlatformSettingsUiState.Error).message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Composable for the platform-specific settings
    @Composable
    fun PlatformSettings(innerPadding: PaddingValues) {

        val uiState by platformSettingsViewModel.uiState.collectAsState()

        // State to hold text field values
        var deviceNumber by remember { mutableStateOf(TextFieldValue("")) }
        // remember keeps these values across recompositions but not across a configuration change
        // or process death. Every field starts empty on each new composition.
        var terminalId by remember { mutableStateOf(TextFieldValue("")) }
        var licensePlateColor by remember { mutableStateOf(TextFieldValue("")) }
        var licensePlateNumber by remember { mutableStateOf(TextFieldValue("")) }
        var primaryServerAddress by remember { mutableStateOf(TextFieldValue("")) }
        var primaryServerPort by remember { mutableStateOf(TextFieldValue("")) }
        var primaryServerProtocol by remember { mutableStateOf(TextFieldValue("")) }
        var slaveServerAddress by remember { mutableStateOf(TextFieldValue("")) }
        var slaveServerPort by remember { mutableStateOf(TextFieldValue("")) }
        var slaveServerProtocol by remember { mutableStateOf(TextFieldValue("")) }

        // State to track errors
        var deviceNumberError by remember { mutableStateOf(false) }
        var primaryServerAddressError by remember { mutableStateOf(false) }
        var primaryServerPortError by remember { mutableStateOf(false) }
        var primaryServerProtocolError by remember { mutableStateOf(false) }
        var showHint by remember { mutableStateOf(true) }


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
                // Editing a field clears its own error flag, so the red border is gone after the
                // first keystroke.
                SettingsField(
                    label = AnnotatedString("Device Number"),
                    value = deviceNumber,
                    onValueChange = {
                        deviceNumber = it
                        deviceNumberError = false
                    },
                    hasError = deviceNumberError
                )
                SettingsField(
                    label = AnnotatedString("Terminal ID"),
                    value = terminalId,
                    onValueChange = { terminalId = it }
                )
                SettingsField(
                    label = AnnotatedString("License Plate Color"),
                    value = licensePlateColor,
                    onValueChange = { licensePlateColor = it }
                )
                SettingsField(
                    label = AnnotatedString("License Plate Number"),
                    value = licensePlateNumber,
                    onValueChange = { licensePlateNumber = it }
                )
                SettingsField(
                    label = AnnotatedString("Primary Server Address"),
                    value = primaryServerAddress,
                    onValueChange = {
                        primaryServerAddress = it
                        primaryServerAddressError = false
                    },
                    hasError = primaryServerAddressError
                )
                SettingsField(
                    label = AnnotatedString("Primary Server Port"),
                    value = primaryServerPort,
                    onValueChange = {
                        primaryServerPort = it
                        primaryServerPortError = false
                    },
                    hasError = primaryServerPortError
                )
                SettingsField(
                    label = AnnotatedString("Primary Server Protocol"),
                    value = primaryServerProtocol,
                    onValueChange = {
                        primaryServerProtocol = it
                        primaryServerProtocolError = false
                    },
                    hasError = primaryServerProtocolError
                )
                SettingsField(
                    label = AnnotatedString("Slave Server Address"),
                    value = slaveServerAddress,
                    onValueChange = { slaveServerAddress = it }
                )
                SettingsField(
                    label = AnnotatedString("Slave Server Port"),
                    value = slaveServerPort,
                    onValueChange = { slaveServerPort = it }
                )
                // Only this field is marked last, so its key is Done and hides the keyboard. Every
                // other field gets Next, which moves focus to the field below.
                SettingsField(
                    label = AnnotatedString("Slave Server Protocol"),
                    value = slaveServerProtocol,
                    onValueChange = {
                        slaveServerProtocol = it
                        showHint = false
                    },
                    isLastField = true
                )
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
                    onDone = {
                        keyboardController?.hide() // Close keyboard when done
                        focusManager.clearFocus()
                    },
                    onNext = { focusManager.moveFocus(FocusDirection.Down) } // Move to next field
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
