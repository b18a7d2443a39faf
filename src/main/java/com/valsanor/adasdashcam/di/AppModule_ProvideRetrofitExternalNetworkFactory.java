/*
 * Supplies an ExternalNetworkingService by calling AppModule.provideRetrofitExternalNetwork on the
 * module instance it was given, and rejects a null result.
 */
package com.valsanor.adasdashcam.di;

import com.valsanor.adasdashcam.dataSource.networking.ExternalNetworkingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRetrofitExternalNetworkFactory implements Factory<ExternalNetworkingService> {
  private final AppModule module;

  public AppModule_ProvideRetrofitExternalNetworkFactory(AppModule module) {
    this.module = module;
  }

  /**
   * Reaches the module method again on each call; this factory keeps no instance.
   */
  @Override
  public ExternalNetworkingService get() {
    return provideRetrofitExternalNetwork(module);
  }

  public static AppModule_ProvideRetrofitExternalNetworkFactory create(AppModule module) {
    return new AppModule_ProvideRetrofitExternalNetworkFactory(module);
  }

  /**
   * Static path used by get(); throws NullPointerException if the module method returns null.
   */
  public static ExternalNetworkingService provideRetrofitExternalNetwork(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitExternalNetwork());
  }
}
