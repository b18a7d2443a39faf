/*
 * Registers VideoPlayerViewModel with Hilt's view model lookup. BindsModule maps it as a ViewModel
 * under its fully qualified class name, and KeyModule contributes that name to the key set.
 */
package com.valsanor.adasdashcam.views.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VideoPlayerViewModel_HiltModules {
  private VideoPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valsanor.adasdashcam.views.viewModels.VideoPlayerViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(VideoPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the BindsModule map key, including when the class is renamed or
      // moved, because this literal does not follow refactors.
      return "com.valsanor.adasdashcam.views.viewModels.VideoPlayerViewModel";
    }
  }
}
