/*
 * Declares the call a Hilt component uses to inject an AppSettingsActivity.
 */
package com.valsanor.adasdashcam.views.activities;

public interface AppSettingsActivity_GeneratedInjector {
  void injectAppSettingsActivity(AppSettingsActivity appSettingsActivity);
}
