/*
 * Builds CameraFilesViewModel objects for dependency injection from four providers: a
 * WifiRepository, a CoroutineDispatcherProvider, an AppDataBase and a MixpanelEvents. The
 * constructor only stores the providers and asks none of them for a value. get() then asks each
 * provider for a value and hands the results to newInstance, which calls the view model's
 * constructor. The static create() and newInstance() give callers the same two steps without
 * needing an instance of the factory.
 */
package com.valsanor.adasdashcam.views.viewModels;

import com.valsanor.adasdashcam.dataSource.WifiRepository;
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider;
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents;
import com.valsanor.adasdashcam.database.AppDataBase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraFilesViewModel_Factory implements Factory<CameraFilesViewModel> {
  private final Provider<WifiRepository> wifiRepositoryProvider;

  /**
   * The field name drops the usual "Provider" suffix because the dependency's type name already
   * ends in Provider. It still holds a Provider of that type.
   */
  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<AppDataBase> appDataBaseProvider;

  private final Provider<MixpanelEvents> mixpanelEventsProvider;

  public CameraFilesViewModel_Factory(Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<AppDataBase> appDataBaseProvider,
      Provider<MixpanelEvents> mixpanelEventsProvider) {
    this.wifiRepositoryProvider = wifiRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.appDataBaseProvider = appDataBaseProvider;
    this.mixpanelEventsProvider = mixpanelEventsProvider;
  }

  @Override
  public CameraFilesViewModel get() {
    // The providers are queried in the constructor's parameter order: repository, dispatchers,
    // database, events. If the CameraFilesViewModel constructor changes order, this line and
    // newInstance must change with it.
    return newInstance(wifiRepositoryProvider.get(), coroutineDispatcherProvider.get(), appDataBaseProvider.get(), mixpanelEventsProvider.get());
  }

  public static CameraFilesViewModel_Factory create(
      Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<AppDataBase> appDataBaseProvider,
      Provider<MixpanelEvents> mixpanelEventsProvider) {
    return new CameraFilesViewModel_Factory(wifiRepositoryProvider, coroutineDispatcherProvider, appDataBaseProvider, mixpanelEventsProvider);
  }

  /**
   * Builds the view model from values already in hand, so callers that hold all four dependencies
   * skip the providers entirely. get() relies on it too.
   */
  public static CameraFilesViewModel newInstance(WifiRepository wifiRepository,
      CoroutineDispatcherProvider coroutineDispatcherProvider, AppDataBase appDataBase,
      MixpanelEvents mixpanelEvents) {
    return new CameraFilesViewModel(wifiRepository, coroutineDispatcherProvider, appDataBase, mixpanelEvents);
  }
}
