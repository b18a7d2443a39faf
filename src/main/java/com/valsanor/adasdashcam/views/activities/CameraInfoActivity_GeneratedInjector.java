/*
 * Declares the call a Hilt component uses to inject a CameraInfoActivity.
 */
package com.valsanor.adasdashcam.views.activities;

public interface CameraInfoActivity_GeneratedInjector {
  void injectCameraInfoActivity(CameraInfoActivity cameraInfoActivity);
}
