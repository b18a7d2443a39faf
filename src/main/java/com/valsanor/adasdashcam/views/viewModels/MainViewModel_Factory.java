/*
 * Builds MainViewModel instances for dependency injection by pulling one value from each of five
 * providers and passing them to the constructor. create() wraps a set of providers in a factory,
 * and get() resolves them on every call. newInstance() is the plain constructor call, usable by
 * callers that already hold the dependencies. The providers are fixed at construction and never
 * reassigned.
 */
package com.valsanor.adasdashcam.views.viewModels;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.valsanor.adasdashcam.dataSource.WifiRepository;
import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider;
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Providers are held rather than resolved values, so nothing is fetched until get() runs.
   */
  private final Provider<WifiRepository> wifiRepositoryProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> contextProvider;

  public MainViewModel_Factory(Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider) {
    this.wifiRepositoryProvider = wifiRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call resolves all five providers again, in constructor order. Whether the view model
    // receives shared or fresh dependencies depends on how those providers are bound, not on this
    // factory.
    return newInstance(wifiRepositoryProvider.get(), coroutineDispatcherProvider.get(), sharedPrefsHelperProvider.get(), savedStateHandleProvider.get(), contextProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<WifiRepository> wifiRepositoryProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider) {
    return new MainViewModel_Factory(wifiRepositoryProvider, coroutineDispatcherProvider, sharedPrefsHelperProvider, savedStateHandleProvider, contextProvider);
  }

  public static MainViewModel newInstance(WifiRepository wifiRepository,
      CoroutineDispatcherProvider coroutineDispatcherProvider,
      SharedPrefsHelper sharedPrefsHelper, SavedStateHandle savedStateHandle, Context context) {
    return new MainViewModel(wifiRepository, coroutineDispatcherProvider, sharedPrefsHelper, savedStateHandle, context);
  }
}
