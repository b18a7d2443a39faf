/*
 * Returns the FileDownloadViewModel key from KeyModule.provide() as a Dagger Factory, and every
 * create() call shares the single INSTANCE.
 */
package com.valsanor.adasdashcam.views.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileDownloadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FileDownloadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws a NullPointerException if the module returns null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FileDownloadViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building INSTANCE until create() is first called.
   */
  private static final class InstanceHolder {
    private static final FileDownloadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FileDownloadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
