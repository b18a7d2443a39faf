/*
 * Supplies the string key returned by ConnectToCameraViewModel_HiltModules.KeyModule.provide() as
 * a Dagger Factory, with one shared instance handed out by create().
 */
package com.valsanor.adasdashcam.views.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectToCameraViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConnectToCameraViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws a NullPointerException if the module method returns null, so get() never hands null to
   * a consumer.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConnectToCameraViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConnectToCameraViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectToCameraViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
