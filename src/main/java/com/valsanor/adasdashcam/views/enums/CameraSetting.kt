/*
 * Closed set of camera settings, each object pairing a string key with a string resource id for
 * its label, so a when expression can cover all five.
 */
package com.valsanor.adasdashcam.views.enums

import com.valsanor.adasdashcam.R

/**
 * Each key equals its object's name, and label is an Int resource id that must be resolved to text
 * before display.
 */
sealed class CameraSetting(val key: String, val label: Int) {
    object Audio : CameraSetting("Audio", R.string.audio)
    object VideoResolution : CameraSetting("VideoResolution", R.string.video_resolution)
    object PhotoResolution : CameraSetting("PhotoResolution", R.string.photo_resolution)
    object SpeakerVolume : CameraSetting("SpeakerVolume", R.string.speaker_volume)
    object LoopRecording : CameraSetting("LoopRecording", R.string.loop_recording)

}
