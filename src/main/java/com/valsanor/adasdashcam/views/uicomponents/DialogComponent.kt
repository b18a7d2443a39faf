/*
 * Shows a modal yes/no confirmation with caller-supplied title and description, reporting the
 * choice through two callbacks. The dialog keeps no state of its own and stays on screen as long
 * as the caller keeps composing it.
 */
package com.valsanor.adasdashcam.views.uicomponents

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.valsanor.adasdashcam.R

@Composable
fun ConfirmDialog(
    dialogTitle: String,
    dialogDescription: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Back press and outside taps are turned off below, so the user leaves only through the two
    // buttons, and each callback must stop composing this dialog to close it.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(
                    (stringResource(R.string.yes)),
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // The No button calls the same onDismiss as a dismiss request, so callers cannot
                // tell the two apart.
                Text(
                    (stringResource(R.string.no)),
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        },
        title = { Text(text = dialogTitle) },
        text = { Text(text = dialogDescription) },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
