/*
 * Declares the call a Hilt component uses to inject a BaseActivity.
 */
package com.valsanor.adasdashcam.views.activities;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
