/*
 * Lets Hilt find FAQViewModel by name. BindsModule maps the key to the view model as a ViewModel,
 * and KeyModule adds the same key to the key set.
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

public final class FAQViewModel_HiltModules {
  private FAQViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valsanor.adasdashcam.views.viewModels.FAQViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FAQViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.valsanor.adasdashcam.views.viewModels.FAQViewModel";
    }
  }
}
