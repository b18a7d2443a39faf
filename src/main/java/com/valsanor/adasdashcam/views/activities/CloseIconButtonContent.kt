/*
 * Draws a close (X) icon button that sets showDialog to true through TopBarOpenDialogAction.
 * Tapping it opens the dialog rather than closing anything directly.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun CloseIconButtonContent(showDialog: MutableState<Boolean>) {
    IconButton(
        onClick = remember { TopBarOpenDialogAction(showDialog) }
    ) {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }
}
