/*
 * Declares the call a Hilt component uses to inject a CameraSettingsActivity.
 */
package com.valsanor.adasdashcam.views.activities;

public interface CameraSettingsActivity_GeneratedInjector {
  void injectCameraSettingsActivity(CameraSettingsActivity cameraSettingsActivity);
}
