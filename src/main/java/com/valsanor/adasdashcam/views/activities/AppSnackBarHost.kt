/*
 * Hosts a Material snackbar driven by a boolean flag the caller owns and sets to true to request
 * the message.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Shows snackBarMessage once each time showSnackBarState turns true, then turns it back to false.
 */
@Composable
fun AppSnackBarHost(snackBarMessage: String, showSnackBarState: MutableState<Boolean>) {
    val snackBarHostState = remember { SnackbarHostState() }
    // The effect is keyed on the flag, so it restarts each time the flag changes; showSnackbar
    // suspends until the snackbar goes away, and only then is the flag reset, so setting it true
    // again while a snackbar is showing does not queue a second one.
    LaunchedEffect(showSnackBarState.value) {
        if (showSnackBarState.value) {
            snackBarHostState.showSnackbar(snackBarMessage)
            showSnackBarState.value = false
        }
    }
    SnackbarHost(snackBarHostState)
}
