/*
 * Builds PlatformSettingsViewModel instances for dependency injection from three providers: a
 * Wi-Fi repository, a coroutine dispatcher provider and a shared preferences helper. create()
 * wraps the providers in a factory, and get() resolves each of them and hands the results to
 * newInstance(), which only calls the constructor.
 */
package com.valsanor.adasdashcam.views.viewModels;

import com.valsanor.adasdashcam.dataSource.WifiRepository;
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider;
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlatformSettingsViewModel_Factory implements Factory<PlatformSettingsViewModel> {
  private final Provider<WifiRepository> wifiRepositoryProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<SharedPrefsHelper> sharedPreferenceHelperProvider;

  /**
   * Stores the providers without calling them, so constructing the factory performs no dependency
   * lookup.
   */
  public PlatformSettingsViewModel_Factory(Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<SharedPrefsHelper> sharedPreferenceHelperProvider) {
    this.wifiRepositoryProvider = wifiRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public PlatformSettingsViewModel get() {
    // Every call resolves the three providers afresh, in constructor order. Whether the repository
    // or helper is shared across view models depends on their bindings, not on this factory.
    return newInstance(wifiRepositoryProvider.get(), coroutineDispatcherProvider.get(), sharedPreferenceHelperProvider.get());
  }

  public static PlatformSettingsViewModel_Factory create(
      Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<SharedPrefsHelper> sharedPreferenceHelperProvider) {
    return new PlatformSettingsViewModel_Factory(wifiRepositoryProvider, coroutineDispatcherProvider, sharedPreferenceHelperProvider);
  }

  /**
   * Static, so code that already has the resolved dependencies can build the view model without
   * going through the providers.
   */
  public static PlatformSettingsViewModel newInstance(WifiRepository wifiRepository,
      CoroutineDispatcherProvider coroutineDispatcherProvider,
      SharedPrefsHelper sharedPreferenceHelper) {
    return new PlatformSettingsViewModel(wifiRepository, coroutineDispatcherProvider, sharedPreferenceHelper);
  }
}
