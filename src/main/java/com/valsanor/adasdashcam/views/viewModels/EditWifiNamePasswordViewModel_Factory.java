/*
 * Builds EditWifiNamePasswordViewModel objects for Dagger from three providers: a WifiRepository,
 * a SharedPrefsHelper and a CoroutineDispatcherProvider. get() pulls one value from each provider
 * and passes them to newInstance, which calls the constructor. create() wraps the given providers
 * in a new factory, while newInstance lets a caller pass values directly without providers.
 */
package com.valsanor.adasdashcam.views.viewModels;

import com.valsanor.adasdashcam.dataSource.WifiRepository;
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider;
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditWifiNamePasswordViewModel_Factory implements Factory<EditWifiNamePasswordViewModel> {
  private final Provider<WifiRepository> wifiRepositoryProvider;

  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public EditWifiNamePasswordViewModel_Factory(Provider<WifiRepository> wifiRepositoryProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.wifiRepositoryProvider = wifiRepositoryProvider;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public EditWifiNamePasswordViewModel get() {
    // Each call builds a new view model. The providers are read in the constructor's argument
    // order, so a provider that throws stops construction before the later ones are asked.
    return newInstance(wifiRepositoryProvider.get(), sharedPrefsHelperProvider.get(), coroutineDispatcherProvider.get());
  }

  public static EditWifiNamePasswordViewModel_Factory create(
      Provider<WifiRepository> wifiRepositoryProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new EditWifiNamePasswordViewModel_Factory(wifiRepositoryProvider, sharedPrefsHelperProvider, coroutineDispatcherProvider);
  }

  /**
   * The argument order must match the view model constructor, and changes to it must be repeated
   * in get() and create().
   */
  public static EditWifiNamePasswordViewModel newInstance(WifiRepository wifiRepository,
      SharedPrefsHelper sharedPrefsHelper, CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new EditWifiNamePasswordViewModel(wifiRepository, sharedPrefsHelper, coroutineDispatcherProvider);
  }
}
