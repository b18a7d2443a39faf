/*
 * Draws a top app bar whose title comes from a mutable state, so changing that state recomposes
 * the title, and whose back button finishes the given activity.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun WifiNameEditScreenTopAppBar(
    topAppBarText: MutableState<String>,
    activity: EditWifiNamePasswordActivity,
){
    // The full-width title is shifted 24dp left with its text centred inside that width, the
    // actions slot is empty, and the background uses the theme's onPrimary colour.
    TopAppBar(
        title = {
            Text(
                text= topAppBarText.value,
                modifier= Modifier.fillMaxWidth().offset(x = -24.dp),
                fontWeight=FontWeight.SemiBold,
                textAlign= TextAlign.Center,
            )
        },
        navigationIcon = {
            IconButton(onClick = {
                activity.finish()
            }, content = appSettingsBackIcon)
        },

        actions = {},
        backgroundColor = MaterialTheme.colors.onPrimary,
    )
}
