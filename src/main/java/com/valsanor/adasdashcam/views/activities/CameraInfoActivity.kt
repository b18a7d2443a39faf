/*
 * Shows a list of camera details collected from a Hilt-provided view model's state flows. Most
 * rows are read-only; the Wi-Fi and platform rows open other screens. Every value is collected
 * during composition, so each row redraws whenever its flow emits. Errors in the view model's UI
 * state are turned into toasts by an effect keyed on that state.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.utils.UiMessage
import com.valsanor.adasdashcam.views.viewModels.CameraInfoViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows what the view model reads from the camera: its Wi-Fi name, loop recording length,
 * firmware, IMEI and recording state.
 */
@AndroidEntryPoint
class CameraInfoActivity : Hilt_CameraInfoActivity() {

    /**
     * viewModels() scopes the view model to this activity, so the same instance and its flows are
     * kept across configuration changes.
     */
    private val cameraInfoViewModel: CameraInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ValsaNorADASDashcamTheme {
                CameraInfoScreen()
            }
        }
    }

    @Composable
    fun CameraInfoScreen() {
        // collectAsState supplies the current value at once and recomposes on each emission; the
        // six flows are collected separately, so one row can update before another.
        val cameraSsid by cameraInfoViewModel.cameraSSID.collectAsState()
        val loopRecordingDuration by cameraInfoViewModel.loopRecordingDuration.collectAsState()
        val firmwareVersion by cameraInfoViewModel.firmwareVersion.collectAsState()
        val imei by cameraInfoViewModel.dashCamImeiNumber.collectAsState()
        val recordingState by cameraInfoViewModel.cameraRecordingState.collectAsState()
        val uiState by cameraInfoViewModel.uiState.collectAsState()

        // The effect restarts only when uiState changes to an unequal value. Only an Error
        // produces a toast and every other state returns early, so recomposing with the same Error
        // does not show the toast again.
        LaunchedEffect(uiState) {
            val error = uiState as? CameraInfoViewModel.CameraInfoUiState.Error ?: return@LaunchedEffect
            // A resource message is formatted through getString with its arguments; for example, a
            // format-argument list of [3] fills the first placeholder with 3. A raw message is
            // shown as it is.
            val message = when (val m = error.message) {
                is UiMessage.Resource -> getString(m.resId, *m.formatArgs.toTypedArray())
                is UiMessage.Raw -> m.message
            }
            Toast.makeText(this@CameraInfoActivity, message, Toast.LENGTH_SHORT).show()
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = "Camera Info", fontWeight = FontWeight.SemiBold) },
                    navigationIcon = { IconButton(onClick = { finish() }, content = aboutBackIcon) },
                    backgroundColor = MaterialTheme.colors.onPrimary
                )
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // The camera's Wi-Fi name and password and its platform settings are changed from here.
                CameraInfoRow(label = "WiFi Name", value = cameraSsid) { openEditWifi(isPasswordScreen = false) }
                // The password row always shows an empty value, so no password text appears on
                // this screen; tapping the row opens the edit screen in password mode.
                CameraInfoRow(label = "WiFi Password", value = "") { openEditWifi(isPasswordScreen = true) }
                CameraInfoRow(label = stringResource(R.string.loop_recording), value = loopRecordingDuration)
                CameraInfoRow(label = "Firmware Version", value = firmwareVersion)
                // The IMEI string resource is reused as a label by trimming whitespace and then
                // dropping one trailing colon; for example, " IMEI: " becomes "IMEI:" and then
                // "IMEI".
                CameraInfoRow(label = stringResource(R.string.camera_imei).trim().removeSuffix(":"), value = imei)
                CameraInfoRow(label = stringResource(R.string.camera_video_recording), value = recordingState)
                // Starts the platform settings activity on top of this one, without finishing this
                // screen.
                CameraInfoRow(label = "Platform Settings", value = "") {
                    startActivity(Intent(this@CameraInfoActivity, PlatformSettingsActivity::class.java))
                }
            }
        }
    }

    /**
     * The boolean extra "isPasswordScreen" chooses which of the two edit screens opens; the key
     * must match the one the edit activity reads.
     */
    private fun openEditWifi(isPasswordScreen: Boolean) {
        startActivity(Intent(this, EditWifiNamePasswordActivity::class.java).putExtra("isPasswordScreen", isPasswordScreen))
    }

    /** A row with an onClick opens the screen that changes it. */
    @Composable
    fun CameraInfoRow(label: String, value: String, onClick: (() -> Unit)? = null) {
        // Rows without onClick get no clickable modifier, so they ignore taps and show no ripple.
        // The vertical padding comes after clickable, so the touch area includes it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = label, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            // SpaceBetween puts the value at the far end from the label, and the value is dimmed
            // to 70% of onSurface.
            Text(
                text = value,
                color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                fontSize = 14.sp
            )
        }
        // A divider follows every row, including the last one.
        Divider()
    }
}
