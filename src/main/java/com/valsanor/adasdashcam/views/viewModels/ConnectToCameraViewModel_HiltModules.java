/*
 * Registers ConnectToCameraViewModel with Hilt's ViewModel support. BindsModule enters the view
 * model into the ViewModel map keyed by its fully qualified class name. KeyModule adds that same
 * name to the key set.
 */
package com.valsanor.adasdashcam.views.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConnectToCameraViewModel_HiltModules {
  private ConnectToCameraViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valsanor.adasdashcam.views.viewModels.ConnectToCameraViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectToCameraViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.valsanor.adasdashcam.views.viewModels.ConnectToCameraViewModel";
    }
  }
}
