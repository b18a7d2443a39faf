/*
 * Hands Dagger the String key from VideoPlayerViewModel_HiltModules.KeyModule.provide(), and it is
 * the same value whether it comes through get() or the static provide().
 */
package com.valsanor.adasdashcam.views.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws rather than let a null key through.
    return Preconditions.checkNotNullFromProvides(VideoPlayerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The single shared factory is built lazily, when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
