/*
 * Declares the call a Hilt component uses to inject a ConnectToCameraActivity.
 */
package com.valsanor.adasdashcam.views.activities;

public interface ConnectToCameraActivity_GeneratedInjector {
  void injectConnectToCameraActivity(ConnectToCameraActivity connectToCameraActivity);
}
