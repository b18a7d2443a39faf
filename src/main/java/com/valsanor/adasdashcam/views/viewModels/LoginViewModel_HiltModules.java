/*
 * Registers LoginViewModel with Hilt. BindsModule places the view model in the ViewModel map keyed
 * by its full class name, and KeyModule adds that name to the key set.
 */
package com.valsanor.adasdashcam.views.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key text here must match KeyModule.provide() exactly, and both need updating if
     * LoginViewModel is renamed or moved to another package.
     */
    @Binds
    @IntoMap
    @StringKey("com.valsanor.adasdashcam.views.viewModels.LoginViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.valsanor.adasdashcam.views.viewModels.LoginViewModel";
    }
  }
}
