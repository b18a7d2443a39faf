/*
 * Builds AppSettingsViewModel objects for dependency injection. The factory keeps one provider per
 * constructor argument. On each get() it asks both providers for a value and passes the two
 * results to newInstance. The static create() wraps a pair of providers in a new factory, and the
 * static newInstance() builds the view model straight from ready values without any providers.
 */
package com.valsanor.adasdashcam.views.viewModels;

import android.content.Context;

import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingsViewModel_Factory implements Factory<AppSettingsViewModel> {
  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  private final Provider<Context> contextProvider;

  public AppSettingsViewModel_Factory(Provider<SharedPrefsHelper> sharedPrefsHelperProvider,
      Provider<Context> contextProvider) {
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppSettingsViewModel get() {
    // Arguments are passed in the order the AppSettingsViewModel constructor declares them, and
    // every call constructs a new view model.
    return newInstance(sharedPrefsHelperProvider.get(), contextProvider.get());
  }

  public static AppSettingsViewModel_Factory create(
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider, Provider<Context> contextProvider) {
    return new AppSettingsViewModel_Factory(sharedPrefsHelperProvider, contextProvider);
  }

  public static AppSettingsViewModel newInstance(SharedPrefsHelper sharedPrefsHelper,
      Context context) {
    return new AppSettingsViewModel(sharedPrefsHelper, context);
  }
}
