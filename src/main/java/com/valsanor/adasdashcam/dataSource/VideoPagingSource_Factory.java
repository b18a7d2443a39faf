/*
 * Dagger factory that builds VideoPagingSource objects from a WifiRepository and a String, each
 * taken from its own provider. get reads both providers on every call and forwards the values to
 * newInstance, which runs the constructor, so each call returns a new paging source.
 */
package com.valsanor.adasdashcam.dataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoPagingSource_Factory implements Factory<VideoPagingSource> {
  private final Provider<WifiRepository> wifiRepositoryProvider;

  // Supplies the plain String that is passed second, matching the constructor's parameter order
  // after the repository.
  private final Provider<String> videoPropertyProvider;

  public VideoPagingSource_Factory(Provider<WifiRepository> wifiRepositoryProvider,
      Provider<String> videoPropertyProvider) {
    this.wifiRepositoryProvider = wifiRepositoryProvider;
    this.videoPropertyProvider = videoPropertyProvider;
  }

  @Override
  public VideoPagingSource get() {
    return newInstance(wifiRepositoryProvider.get(), videoPropertyProvider.get());
  }

  public static VideoPagingSource_Factory create(Provider<WifiRepository> wifiRepositoryProvider,
      Provider<String> videoPropertyProvider) {
    return new VideoPagingSource_Factory(wifiRepositoryProvider, videoPropertyProvider);
  }

  public static VideoPagingSource newInstance(WifiRepository wifiRepository,
      String videoProperty) {
    return new VideoPagingSource(wifiRepository, videoProperty);
  }
}
