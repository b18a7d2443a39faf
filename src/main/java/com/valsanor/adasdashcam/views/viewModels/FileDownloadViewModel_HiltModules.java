/*
 * Registers FileDownloadViewModel for Hilt. BindsModule adds the view model to the ViewModel map
 * under its full class name, and KeyModule adds that name to the key set.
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

public final class FileDownloadViewModel_HiltModules {
  private FileDownloadViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This method is abstract with no body because Dagger takes the parameter as the map value, so
     * FileDownloadViewModel's own binding supplies it. The key must equal the string KeyModule
     * returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.valsanor.adasdashcam.views.viewModels.FileDownloadViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FileDownloadViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.valsanor.adasdashcam.views.viewModels.FileDownloadViewModel";
    }
  }
}
