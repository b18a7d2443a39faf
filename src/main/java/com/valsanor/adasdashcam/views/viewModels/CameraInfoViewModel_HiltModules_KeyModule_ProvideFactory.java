/*
 * Delivers CameraInfoViewModel's key string through one shared factory object, delegating to
 * KeyModule.provide and refusing a null value.
 */
package com.valsanor.adasdashcam.views.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException when provide yields null.
    return Preconditions.checkNotNullFromProvides(CameraInfoViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM loads this holder, and so builds the single INSTANCE, only when create() first reads
   * it.
   */
  private static final class InstanceHolder {
    private static final CameraInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
