/*
 * Registers EditWifiNamePasswordViewModel with Hilt's view model lookup. BindsModule puts the view
 * model into a ViewModel map, and KeyModule adds the same key to a key set.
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

public final class EditWifiNamePasswordViewModel_HiltModules {
  private EditWifiNamePasswordViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string returned by KeyModule.provide() must be identical so that the map
     * entry and the key-set entry refer to the same class. Renaming or moving the class means
     * changing both.
     */
    @Binds
    @IntoMap
    @StringKey("com.valsanor.adasdashcam.views.viewModels.EditWifiNamePasswordViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(EditWifiNamePasswordViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.valsanor.adasdashcam.views.viewModels.EditWifiNamePasswordViewModel";
    }
  }
}
