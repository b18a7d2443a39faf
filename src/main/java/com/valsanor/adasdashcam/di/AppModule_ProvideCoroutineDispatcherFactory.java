/*
 * Supplies a CoroutineDispatcherProvider by calling AppModule.provideCoroutineDispatcher on the
 * module instance it was given, and rejects a null result.
 */
package com.valsanor.adasdashcam.di;

import com.valsanor.adasdashcam.dataSource.networking.coroutinDispatchers.CoroutineDispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCoroutineDispatcherFactory implements Factory<CoroutineDispatcherProvider> {
  private final AppModule module;

  public AppModule_ProvideCoroutineDispatcherFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Reaches the module method again on every call; this class caches nothing.
   */
  @Override
  public CoroutineDispatcherProvider get() {
    return provideCoroutineDispatcher(module);
  }

  public static AppModule_ProvideCoroutineDispatcherFactory create(AppModule module) {
    return new AppModule_ProvideCoroutineDispatcherFactory(module);
  }

  /**
   * Static path that get() uses and that also works without a factory; checkNotNullFromProvides
   * throws NullPointerException if the module returns null.
   */
  public static CoroutineDispatcherProvider provideCoroutineDispatcher(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineDispatcher());
  }
}
