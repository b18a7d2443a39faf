/*
 * Builds ConnectToCameraViewModel objects for dependency injection in two stages. The factory
 * holds seven providers. On get(), six of them feed the view model's constructor through
 * newInstance. The seventh, MixpanelEvents, is then set on the finished object through
 * ConnectToCameraViewModel_MembersInjector. The static create() assembles the factory from
 * providers. The static newInstance() covers only the constructor stage, so anyone calling it
 * directly must supply MixpanelEvents themselves.
 */
package com.valsanor.adasdashcam.views.viewModels;

import android.content.Context;

import com.valsanor.adasdashcam.dataSource.ExternalNetworkRepository;
import com.valsanor.adasdashcam.dataSource.WifiRepository;
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider;
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents;
import com.valsanor.adasdashcam.database.AppDataBase;
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectToCameraViewModel_Factory implements Factory<ConnectToCameraViewModel> {
  private final Provider<ExternalNetworkRepository> externalNetworkRepositoryProvider;

  /**
   * Declared as a plain Context and passed to the view model's applicationContext parameter. Which
   * Context it really is depends on the graph's binding for Context.
   */
  private final Provider<Context> applicationContextProvider;

  /**
   * Holds a Provider of CoroutineDispatcherProvider. The name simply ends in the type's own
   * suffix.
   */
  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  private final Provider<WifiRepository> wifiRepositoryProvider;

  private final Provider<AppDataBase> appDataBaseProvider;

  /**
   * Unlike the other six providers, this one is never passed to the constructor. get() uses it
   * only for member injection after construction.
   */
  private final Provider<MixpanelEvents> mixpanelEventsProvider;

  public ConnectToCameraViewModel_Factory(
      Provider<ExternalNetworkRepository> externalNetworkRepositoryProvider,
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider,
      Provider<WifiRepository> wifiRepositoryProvider, Provider<AppDataBase> appDataBaseProvider,
      Provider<MixpanelEvents> mixpanelEventsProvider) {
    this.externalNetworkRepositoryProvider = externalNetworkRepositoryProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
    this.wifiRepositoryProvider = wifiRepositoryProvider;
    this.appDataBaseProvider = appDataBaseProvider;
    this.mixpanelEventsProvider = mixpanelEventsProvider;
  }

  @Override
  public ConnectToCameraViewModel get() {
    // Six providers are queried in the constructor's parameter order: network repository, context,
    // dispatchers, preferences, Wi-Fi repository, database. Any reordering of the
    // ConnectToCameraViewModel constructor must be mirrored here and in newInstance.
    ConnectToCameraViewModel instance = newInstance(externalNetworkRepositoryProvider.get(), applicationContextProvider.get(), coroutineDispatcherProvider.get(), sharedPrefsHelperProvider.get(), wifiRepositoryProvider.get(), appDataBaseProvider.get());
    // The MixpanelEvents value is supplied only after the constructor has returned, so code run
    // during construction cannot rely on it. Skipping this step would return a view model without
    // its events member.
    ConnectToCameraViewModel_MembersInjector.injectMixpanelEvents(instance, mixpanelEventsProvider.get());
    // The view model is returned only once both stages are done, so get() never hands out a partly
    // injected object.
    return instance;
  }

  /**
   * Takes all seven providers in the same order as the constructor, including the MixpanelEvents
   * provider that is used only for member injection.
   */
  public static ConnectToCameraViewModel_Factory create(
      Provider<ExternalNetworkRepository> externalNetworkRepositoryProvider,
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider,
      Provider<WifiRepository> wifiRepositoryProvider, Provider<AppDataBase> appDataBaseProvider,
      Provider<MixpanelEvents> mixpanelEventsProvider) {
    return new ConnectToCameraViewModel_Factory(externalNetworkRepositoryProvider, applicationContextProvider, coroutineDispatcherProvider, sharedPrefsHelperProvider, wifiRepositoryProvider, appDataBaseProvider, mixpanelEventsProvider);
  }

  /**
   * Runs only the constructor stage with six ready values. The returned view model still lacks its
   * MixpanelEvents member until the members injector sets it.
   */
  public static ConnectToCameraViewModel newInstance(
      ExternalNetworkRepository externalNetworkRepository, Context applicationContext,
      CoroutineDispatcherProvider coroutineDispatcherProvider, SharedPrefsHelper sharedPrefsHelper,
      WifiRepository wifiRepository, AppDataBase appDataBase) {
    return new ConnectToCameraViewModel(externalNetworkRepository, applicationContext, coroutineDispatcherProvider, sharedPrefsHelper, wifiRepository, appDataBase);
  }
}
