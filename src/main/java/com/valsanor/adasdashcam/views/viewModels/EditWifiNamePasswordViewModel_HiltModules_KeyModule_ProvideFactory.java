/*
 * Exposes the EditWifiNamePasswordViewModel key string from KeyModule.provide() as a Dagger
 * Factory. create() returns the one instance held in InstanceHolder, which is built on first
 * access.
 */
package com.valsanor.adasdashcam.views.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditWifiNamePasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditWifiNamePasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(EditWifiNamePasswordViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditWifiNamePasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditWifiNamePasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
