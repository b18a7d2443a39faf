/*
 * Provides the LanguageSelectionViewModel key as a Dagger Factory of String, reusing one instance
 * for every create() call.
 */
package com.valsanor.adasdashcam.views.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Passes KeyModule.provide() through a null check that throws a NullPointerException on null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LanguageSelectionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built on the first create() call.
   */
  private static final class InstanceHolder {
    private static final LanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
