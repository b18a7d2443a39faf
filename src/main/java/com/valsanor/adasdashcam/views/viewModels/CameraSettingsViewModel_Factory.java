/*
 * Builds CameraSettingsViewModel objects for dependency injection from five providers: a
 * WifiRepository, a CoroutineDispatcherProvider, a SharedPrefsHelper, a MixpanelEvents and an
 * Android Context. The constructor only stores the providers. get() pulls one value from each
 * provider and passes all five to newInstance, which calls the view model's constructor. The
 * static create() builds the factory from providers, and the static newInstance() builds the view
 * model from values directly.
 */
package com.valsanor.adasdashcam.views.viewModels;

import android.content.Context;

import com.valsanor.adasdashcam.dataSource.WifiRepository;
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider;
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents;
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraSettingsViewModel_Factory implements Factory<CameraSettingsViewModel> {
  private final Provider<WifiRepository> wifiRepositoryProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  private final Provider<MixpanelEvents> mixpanelEventsProvider;

  /**
   * The provider is declared as a plain Context, so whatever Context binding the graph supplies is
   * passed to the view model unchanged.
   */
  private final Provider<Context> contextProvider;

  public CameraSettingsViewModel_Factory(Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider,
      Provider<MixpanelEvents> mixpanelEventsProvider, Provider<Context> contextProvider) {
    this.wifiRepositoryProvider = wifiRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
    this.mixpanelEventsProvider = mixpanelEventsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CameraSettingsViewModel get() {
    // The five providers are queried in constructor order (repository, dispatchers, preferences,
    // events, context). Reordering the CameraSettingsViewModel constructor requires matching
    // changes here and in newInstance. Every call yields a new view model.
    return newInstance(wifiRepositoryProvider.get(), coroutineDispatcherProvider.get(), sharedPrefsHelperProvider.get(), mixpanelEventsProvider.get(), contextProvider.get());
  }

  public static CameraSettingsViewModel_Factory create(
      Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider,
      Provider<MixpanelEvents> mixpanelEventsProvider, Provider<Context> contextProvider) {
    return new CameraSettingsViewModel_Factory(wifiRepositoryProvider, coroutineDispatcherProvider, sharedPrefsHelperProvider, mixpanelEventsProvider, contextProvider);
  }

  /**
   * Constructs the view model from ready values and skips the providers. get() uses it after
   * resolving each of its five providers.
   */
  public static CameraSettingsViewModel newInstance(WifiRepository wifiRepository,
      CoroutineDispatcherProvider coroutineDispatcherProvider,
      SharedPrefsHelper sharedPrefsHelper, MixpanelEvents mixpanelEvents, Context context) {
    return new CameraSettingsViewModel(wifiRepository, coroutineDispatcherProvider, sharedPrefsHelper, mixpanelEvents, context);
  }
}
