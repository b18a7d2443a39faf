/*
 * Declares the one method that supplies LoginActivity with its injected members.
 */
package com.valsanor.adasdashcam.views.activities;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
