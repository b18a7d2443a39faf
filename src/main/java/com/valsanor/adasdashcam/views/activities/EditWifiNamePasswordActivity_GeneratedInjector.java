/*
 * Declares the call a Hilt component uses to inject an EditWifiNamePasswordActivity.
 */
package com.valsanor.adasdashcam.views.activities;

public interface EditWifiNamePasswordActivity_GeneratedInjector {
  void injectEditWifiNamePasswordActivity(EditWifiNamePasswordActivity editWifiNamePasswordActivity);
}
