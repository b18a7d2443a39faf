/*
 * Checks location access when the parent sets trigger to true, and calls onLocationReady once the
 * fine-location permission is held and a location provider is on. If the permission is missing, it
 * launches the system permission request. A grant goes on to the provider check. A denial calls
 * onPermissionDenied and shows a dialog whose Request Again button launches the same request.
 */
package com.valsanor.adasdashcam.utils

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.valsanor.adasdashcam.ui.theme.getColors

@Composable
fun LocationAccessHandler(
    trigger: Boolean,
    onHandled: () -> Unit = {},
    onLocationReady: () -> Unit,
    onPermissionDenied: () -> Unit = {} // Callback for permission denial
) {
    val context = LocalContext.current
    // Remembered across recompositions. It becomes true only after a denial, and either dialog
    // button or a dismissal clears it.
    val showRationale = remember { mutableStateOf(false) }

    // The result callback runs after the system prompt closes, so a new grant reaches
    // onLocationReady only through this path.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            LocationUtils.checkLocationEnabled(context, onLocationReady)
        } else {
            onPermissionDenied()
            // This shows the dialog on every denial, including one that follows a press of Request
            // Again.
            showRationale.value = true  // Show rationale dialog
        }
    }

    // Trigger permission request from parent
    LaunchedEffect(trigger) {
        // LaunchedEffect reruns only when trigger changes and ignores false, so the parent must
        // set trigger back to false before another true starts a new check.
        if (trigger) {
            if (!LocationUtils.hasLocationPermission(context)) {
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                LocationUtils.checkLocationEnabled(context, onLocationReady)
            }
            // Called right after the request is launched, not after the user answers. It tells the
            // parent that the trigger was consumed, not whether access was granted.
            onHandled()
        }
    }

    // Rationale Dialog
    if (showRationale.value) {
        AlertDialog(
            onDismissRequest = { showRationale.value = false },
            title = {
                Text(
                    text = "Location Access Denied",
                    color = getColors().onBackground
                )
            },
            text = {
                Text(
                    text = "Location access is required for this feature.",
                    color = getColors().onBackground
                )
            },
            confirmButton = {
                TextButton(
                    modifier = Modifier
                        .padding(8.dp)
                        .background(getColors().secondary, shape = RoundedCornerShape(12.dp)),
                    onClick = {
                        showRationale.value = false
                        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }) {
                    Text(text = "Request Again")
                }
            },
            dismissButton = {
                TextButton(
                    modifier = Modifier.padding(8.dp)
                        .background(getColors().secondary, shape = RoundedCornerShape(12.dp)),
                    onClick = { showRationale.value = false }) {
                    Text("Cancel")
                }
            },
            modifier = Modifier
                .padding(8.dp)
                .background(getColors().surface, RoundedCornerShape(16.dp))
        )
    }
}
