/*
 * Supplies a SharedPrefsHelper by passing a Context from its provider to
 * AppModule.provideSharedPreferenceHelper, and rejects a null result.
 */
package com.valsanor.adasdashcam.di;

import android.content.Context;

import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferenceHelperFactory implements Factory<SharedPrefsHelper> {
  private final AppModule module;

  /**
   * Queried inside get() rather than at construction, so the Context is resolved only when a
   * helper is requested.
   */
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideSharedPreferenceHelperFactory(AppModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  /**
   * Each call fetches the Context and calls the module method afresh; no helper is stored here.
   */
  @Override
  public SharedPrefsHelper get() {
    return provideSharedPreferenceHelper(module, appContextProvider.get());
  }

  public static AppModule_ProvideSharedPreferenceHelperFactory create(AppModule module,
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideSharedPreferenceHelperFactory(module, appContextProvider);
  }

  /**
   * Static path used by get(); checkNotNullFromProvides throws NullPointerException if the module
   * method returns null.
   */
  public static SharedPrefsHelper provideSharedPreferenceHelper(AppModule instance,
      Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferenceHelper(appContext));
  }
}
