/*
 * Dagger factory that builds a WifiRepository around the NetworkingService its injected provider
 * supplies. create wraps the provider, get reads it on each call, and newInstance runs the
 * constructor.
 */
package com.valsanor.adasdashcam.dataSource;

import com.valsanor.adasdashcam.dataSource.networking.NetworkingService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WifiRepository_Factory implements Factory<WifiRepository> {
  private final Provider<NetworkingService> networkingServiceProvider;

  public WifiRepository_Factory(Provider<NetworkingService> networkingServiceProvider) {
    this.networkingServiceProvider = networkingServiceProvider;
  }

  @Override
  public WifiRepository get() {
    return newInstance(networkingServiceProvider.get());
  }

  public static WifiRepository_Factory create(
      Provider<NetworkingService> networkingServiceProvider) {
    return new WifiRepository_Factory(networkingServiceProvider);
  }

  // A static entry point that skips the provider, for use when a NetworkingService is already at
  // hand.
  public static WifiRepository newInstance(NetworkingService networkingService) {
    return new WifiRepository(networkingService);
  }
}
