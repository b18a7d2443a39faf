/*
 * Declares one member-injection method for AdasApp, implemented by the singleton root component.
 */
package com.valsanor.adasdashcam.di;

public interface AdasApp_GeneratedInjector {
  void injectAdasApp(AdasApp adasApp);
}
