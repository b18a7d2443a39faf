/*
 * Supplies the PlatformSettingsViewModel key string as a Dagger factory, delegating to
 * KeyModule.provide() and sharing one stateless instance.
 */
package com.valsanor.adasdashcam.views.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlatformSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlatformSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module method returns null, so a null key never reaches
    // the key set.
    return Preconditions.checkNotNullFromProvides(PlatformSettingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating the single instance until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final PlatformSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlatformSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
