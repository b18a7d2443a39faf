/*
 * Makes LanguageSelectionViewModel available to Hilt's view model lookup. BindsModule binds the
 * view model into a ViewModel map, and KeyModule contributes its key string.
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

public final class LanguageSelectionViewModel_HiltModules {
  private LanguageSelectionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key is the class's full name and must equal the string KeyModule returns. Both strings
     * must change together if the class is renamed or moved to another package.
     */
    @Binds
    @IntoMap
    @StringKey("com.valsanor.adasdashcam.views.viewModels.LanguageSelectionViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LanguageSelectionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.valsanor.adasdashcam.views.viewModels.LanguageSelectionViewModel";
    }
  }
}
