/*
 * Draws the volume icon for the activity's current mute state, tinted with the theme's primary
 * colour.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

class MuteIcon(private val activity: MainActivity){

    @Composable
    fun Content() {
        with(activity) {
            // Passes the activity's current mute state to the drawing overload below.
            MuteIcon(isMuted = activity.isMuted())
        }
    }

    @Composable
    inline fun MuteIcon(
        isMuted: Boolean
    ) {
        // When muted, the icon_unmute drawable is shown; otherwise icon_mute is shown.
        val formatedIcon = if (isMuted) painterResource(id = R.drawable.icon_unmute)
        else painterResource(id = R.drawable.icon_mute)

        Icon(
            painter = formatedIcon,
            contentDescription = "Volume control icon",
            tint = getColors().primary
        )
    }
}
