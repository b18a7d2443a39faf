/*
 * Builds VideoPlayerViewModel instances for dependency injection from four providers: a Wi-Fi
 * repository, a coroutine dispatcher provider, an AppDataBase and a Context. create() wraps the
 * providers in a factory, and get() resolves each one and passes the results to newInstance(),
 * which is only the constructor call. The provider fields are final and set once.
 */
package com.valsanor.adasdashcam.views.viewModels;

import android.content.Context;

import com.valsanor.adasdashcam.dataSource.WifiRepository;
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider;
import com.valsanor.adasdashcam.database.AppDataBase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  private final Provider<WifiRepository> wifiRepositoryProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  /**
   * Held as a provider like the others, so the database is not requested until a view model is
   * built.
   */
  private final Provider<AppDataBase> appDataBaseProvider;

  private final Provider<Context> contextProvider;

  public VideoPlayerViewModel_Factory(Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<AppDataBase> appDataBaseProvider, Provider<Context> contextProvider) {
    this.wifiRepositoryProvider = wifiRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.appDataBaseProvider = appDataBaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // Resolution happens on every call, in constructor order. Whether two view models share the
    // same database or context depends on how those providers are bound.
    return newInstance(wifiRepositoryProvider.get(), coroutineDispatcherProvider.get(), appDataBaseProvider.get(), contextProvider.get());
  }

  public static VideoPlayerViewModel_Factory create(
      Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<AppDataBase> appDataBaseProvider, Provider<Context> contextProvider) {
    return new VideoPlayerViewModel_Factory(wifiRepositoryProvider, coroutineDispatcherProvider, appDataBaseProvider, contextProvider);
  }

  public static VideoPlayerViewModel newInstance(WifiRepository wifiRepository,
      CoroutineDispatcherProvider coroutineDispatcherProvider, AppDataBase appDataBase,
      Context context) {
    return new VideoPlayerViewModel(wifiRepository, coroutineDispatcherProvider, appDataBase, context);
  }
}
