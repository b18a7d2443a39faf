/*
 * Builds FileDownloadViewModel objects for Dagger from four providers: an Android Context, a
 * CoroutineDispatcherProvider, an AppDataBase and MixpanelEvents. get() reads each provider once
 * and hands the values to newInstance, which calls the constructor, so every call yields a new
 * view model. create() makes a new factory around the given providers, and newInstance serves
 * callers that already hold the values.
 */
package com.valsanor.adasdashcam.views.viewModels;

import android.content.Context;

import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider;
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents;
import com.valsanor.adasdashcam.database.AppDataBase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileDownloadViewModel_Factory implements Factory<FileDownloadViewModel> {
  /**
   * The factory keeps providers rather than values, so each get() asks them again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<AppDataBase> appDataBaseProvider;

  private final Provider<MixpanelEvents> mixpanelEventsProvider;

  public FileDownloadViewModel_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<AppDataBase> appDataBaseProvider, Provider<MixpanelEvents> mixpanelEventsProvider) {
    this.contextProvider = contextProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.appDataBaseProvider = appDataBaseProvider;
    this.mixpanelEventsProvider = mixpanelEventsProvider;
  }

  @Override
  public FileDownloadViewModel get() {
    // The arguments follow the constructor's parameter order. Any change to that constructor needs
    // matching changes here, in create() and in newInstance.
    return newInstance(contextProvider.get(), coroutineDispatcherProvider.get(), appDataBaseProvider.get(), mixpanelEventsProvider.get());
  }

  public static FileDownloadViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<AppDataBase> appDataBaseProvider, Provider<MixpanelEvents> mixpanelEventsProvider) {
    return new FileDownloadViewModel_Factory(contextProvider, coroutineDispatcherProvider, appDataBaseProvider, mixpanelEventsProvider);
  }

  public static FileDownloadViewModel newInstance(Context context,
      CoroutineDispatcherProvider coroutineDispatcherProvider, AppDataBase appDataBase,
      MixpanelEvents mixpanelEvents) {
    return new FileDownloadViewModel(context, coroutineDispatcherProvider, appDataBase, mixpanelEvents);
  }
}
