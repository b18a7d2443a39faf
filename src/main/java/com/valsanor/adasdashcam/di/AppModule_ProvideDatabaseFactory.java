/*
 * Supplies an AppDataBase by passing a Context from its provider to AppModule.provideDatabase, and
 * rejects a null result.
 */
package com.valsanor.adasdashcam.di;

import android.content.Context;

import com.valsanor.adasdashcam.database.AppDataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDatabaseFactory implements Factory<AppDataBase> {
  private final AppModule module;

  /**
   * Read on each get() rather than at construction, so the Context is fetched only when a database
   * is requested.
   */
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideDatabaseFactory(AppModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AppDataBase get() {
    return provideDatabase(module, appContextProvider.get());
  }

  public static AppModule_ProvideDatabaseFactory create(AppModule module,
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideDatabaseFactory(module, appContextProvider);
  }

  /**
   * Throws NullPointerException if provideDatabase returns null. Nothing is cached here, so every
   * call reaches the module method again.
   */
  public static AppDataBase provideDatabase(AppModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(appContext));
  }
}
