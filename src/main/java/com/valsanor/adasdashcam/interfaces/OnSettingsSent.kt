/*
 * Callback contract for recording switching on or off; switching off passes two boolean flags.
 */
package com.valsanor.adasdashcam.interfaces

interface OnSettingsSent {
  fun onRecordingTurnedOff(isCameraFilesActivity: Boolean, isCameraSettingsActivity: Boolean)
  fun onRecordingTurnedOn()
}
