/*
 * Builds LoginViewModel objects for Dagger in two steps. First the constructor takes an
 * ExternalNetworkRepository, a CoroutineDispatcherProvider, an AppDataBase, a SharedPrefsHelper
 * and a Context. Then the MixpanelEvents value is written into a field through
 * LoginViewModel_MembersInjector. get() reads all six providers on each call, so every call yields
 * a new, fully injected view model. Code that calls newInstance directly gets an object without
 * mixpanelEvents set and must inject it itself.
 */
package com.valsanor.adasdashcam.views.viewModels;

import android.content.Context;

import com.valsanor.adasdashcam.dataSource.ExternalNetworkRepository;
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider;
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents;
import com.valsanor.adasdashcam.database.AppDataBase;
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<ExternalNetworkRepository> externalNetworkRepositoryProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<AppDataBase> appDataBaseProvider;

  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  private final Provider<Context> contextProvider;

  /**
   * This provider is used only for field injection after construction and is not passed to the
   * constructor.
   */
  private final Provider<MixpanelEvents> mixpanelEventsProvider;

  public LoginViewModel_Factory(Provider<ExternalNetworkRepository> externalNetworkRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<AppDataBase> appDataBaseProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider, Provider<Context> contextProvider,
      Provider<MixpanelEvents> mixpanelEventsProvider) {
    this.externalNetworkRepositoryProvider = externalNetworkRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.appDataBaseProvider = appDataBaseProvider;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
    this.contextProvider = contextProvider;
    this.mixpanelEventsProvider = mixpanelEventsProvider;
  }

  @Override
  public LoginViewModel get() {
    // Five of the six providers feed the constructor, in its parameter order.
    LoginViewModel instance = newInstance(externalNetworkRepositoryProvider.get(), coroutineDispatcherProvider.get(), appDataBaseProvider.get(), sharedPrefsHelperProvider.get(), contextProvider.get());
    // This runs after the constructor returns, so any code in the LoginViewModel constructor sees
    // mixpanelEvents not yet assigned. Work that needs the field cannot move into the constructor.
    LoginViewModel_MembersInjector.injectMixpanelEvents(instance, mixpanelEventsProvider.get());
    return instance;
  }

  public static LoginViewModel_Factory create(
      Provider<ExternalNetworkRepository> externalNetworkRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<AppDataBase> appDataBaseProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider, Provider<Context> contextProvider,
      Provider<MixpanelEvents> mixpanelEventsProvider) {
    return new LoginViewModel_Factory(externalNetworkRepositoryProvider, coroutineDispatcherProvider, appDataBaseProvider, sharedPrefsHelperProvider, contextProvider, mixpanelEventsProvider);
  }

  /**
   * Builds only through the constructor. The caller must then call
   * LoginViewModel_MembersInjector.injectMixpanelEvents to set the remaining field.
   */
  public static LoginViewModel newInstance(ExternalNetworkRepository externalNetworkRepository,
      CoroutineDispatcherProvider coroutineDispatcherProvider, AppDataBase appDataBase,
      SharedPrefsHelper sharedPrefsHelper, Context context) {
    return new LoginViewModel(externalNetworkRepository, coroutineDispatcherProvider, appDataBase, sharedPrefsHelper, context);
  }
}
