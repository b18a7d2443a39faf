/*
 * Declares the call a Hilt component uses to inject an FAQActivity.
 */
package com.valsanor.adasdashcam.views.activities;

public interface FAQActivity_GeneratedInjector {
  void injectFAQActivity(FAQActivity fAQActivity);
}
