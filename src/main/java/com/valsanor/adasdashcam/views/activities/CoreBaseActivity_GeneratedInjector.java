/*
 * Declares the call a Hilt component uses to inject a CoreBaseActivity.
 */
package com.valsanor.adasdashcam.views.activities;

public interface CoreBaseActivity_GeneratedInjector {
  void injectCoreBaseActivity(CoreBaseActivity coreBaseActivity);
}
