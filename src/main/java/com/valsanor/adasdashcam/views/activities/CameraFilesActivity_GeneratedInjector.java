/*
 * Declares the call a Hilt component uses to inject a CameraFilesActivity.
 */
package com.valsanor.adasdashcam.views.activities;

public interface CameraFilesActivity_GeneratedInjector {
  void injectCameraFilesActivity(CameraFilesActivity cameraFilesActivity);
}
