/*
 * Toggles mute on click and sets the player volume to match.
 */
package com.valsanor.adasdashcam.views.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToggleMuteClick(private val scope: CoroutineScope, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        scope.launch {
            activity.setMuted(!activity.isMuted())
            // Reads the already flipped flag, so muted gives 0f and unmuted gives 1f; a null
            // player is skipped.
            activity.exoPlayer?.volume = if (activity.isMuted()) 0f else 1f
        }
    }
}
