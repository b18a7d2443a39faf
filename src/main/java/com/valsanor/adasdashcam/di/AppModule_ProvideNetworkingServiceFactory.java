/*
 * Supplies Dagger with the NetworkingService that AppModule builds, so each get() call asks the
 * wrapped module again.
 */
package com.valsanor.adasdashcam.di;

import com.valsanor.adasdashcam.dataSource.networking.NetworkingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNetworkingServiceFactory implements Factory<NetworkingService> {
  private final AppModule module;

  public AppModule_ProvideNetworkingServiceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NetworkingService get() {
    return provideNetworkingService(module);
  }

  public static AppModule_ProvideNetworkingServiceFactory create(AppModule module) {
    return new AppModule_ProvideNetworkingServiceFactory(module);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws if the module returns null, so get() never hands
   * out null.
   */
  public static NetworkingService provideNetworkingService(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkingService());
  }
}
