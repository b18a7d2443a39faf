/*
 * Supplies SecurePreferences by passing a Context from its provider to
 * AppModule.provideSecurePreference, and rejects a null result.
 */
package com.valsanor.adasdashcam.di;

import android.content.Context;

import com.valsanor.adasdashcam.preferences.SecurePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSecurePreferenceFactory implements Factory<SecurePreferences> {
  private final AppModule module;

  /**
   * Resolved on each get() rather than in the constructor, so the Context is fetched only when
   * preferences are requested.
   */
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideSecurePreferenceFactory(AppModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SecurePreferences get() {
    return provideSecurePreference(module, appContextProvider.get());
  }

  public static AppModule_ProvideSecurePreferenceFactory create(AppModule module,
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideSecurePreferenceFactory(module, appContextProvider);
  }

  /**
   * Throws NullPointerException if provideSecurePreference returns null. This class caches no
   * result, so repeated calls reach the module method each time.
   */
  public static SecurePreferences provideSecurePreference(AppModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecurePreference(appContext));
  }
}
