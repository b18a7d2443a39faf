/*
 * Dagger factory that builds an ExternalNetworkRepository around the ExternalNetworkingService
 * that its injected provider supplies. Each get call reads the provider and passes the service to
 * newInstance, which runs the repository constructor.
 */
package com.valsanor.adasdashcam.dataSource;

import com.valsanor.adasdashcam.dataSource.networking.ExternalNetworkingService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExternalNetworkRepository_Factory implements Factory<ExternalNetworkRepository> {
  private final Provider<ExternalNetworkingService> externalNetworkingServiceProvider;

  public ExternalNetworkRepository_Factory(
      Provider<ExternalNetworkingService> externalNetworkingServiceProvider) {
    this.externalNetworkingServiceProvider = externalNetworkingServiceProvider;
  }

  @Override
  public ExternalNetworkRepository get() {
    // The factory keeps no instance of its own, so every get reads the provider again and returns
    // a new repository.
    return newInstance(externalNetworkingServiceProvider.get());
  }

  public static ExternalNetworkRepository_Factory create(
      Provider<ExternalNetworkingService> externalNetworkingServiceProvider) {
    return new ExternalNetworkRepository_Factory(externalNetworkingServiceProvider);
  }

  public static ExternalNetworkRepository newInstance(
      ExternalNetworkingService externalNetworkingService) {
    return new ExternalNetworkRepository(externalNetworkingService);
  }
}
