/*
 * Builds CameraInfoViewModel objects for dependency injection from providers for a WifiRepository,
 * a CoroutineDispatcherProvider and a SharedPrefsHelper. The constructor just keeps the three
 * providers. Each get() asks all three providers for a value and passes the results to
 * newInstance, which calls the view model's constructor. The static create() wraps providers in a
 * new factory, and the static newInstance() skips providers when the values are already at hand.
 */
package com.valsanor.adasdashcam.views.viewModels;

import com.valsanor.adasdashcam.dataSource.WifiRepository;
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider;
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraInfoViewModel_Factory implements Factory<CameraInfoViewModel> {
  private final Provider<WifiRepository> wifiRepositoryProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  public CameraInfoViewModel_Factory(Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    this.wifiRepositoryProvider = wifiRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
  }

  @Override
  public CameraInfoViewModel get() {
    // The order here (repository, dispatchers, preferences) must match the CameraInfoViewModel
    // constructor. Each call returns a newly constructed view model.
    return newInstance(wifiRepositoryProvider.get(), coroutineDispatcherProvider.get(), sharedPrefsHelperProvider.get());
  }

  public static CameraInfoViewModel_Factory create(
      Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    return new CameraInfoViewModel_Factory(wifiRepositoryProvider, coroutineDispatcherProvider, sharedPrefsHelperProvider);
  }

  /**
   * Lets code that already holds the three dependencies build the view model directly. get()
   * delegates to it after resolving its providers.
   */
  public static CameraInfoViewModel newInstance(WifiRepository wifiRepository,
      CoroutineDispatcherProvider coroutineDispatcherProvider,
      SharedPrefsHelper sharedPrefsHelper) {
    return new CameraInfoViewModel(wifiRepository, coroutineDispatcherProvider, sharedPrefsHelper);
  }
}
