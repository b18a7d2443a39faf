/*
 * Assembles a RemoteConfigManager from two Dagger providers, one for FirebaseRemoteConfig and one
 * for SharedPrefsHelper. get() resolves both providers on each call and passes the results to
 * newInstance in constructor order. create() only wraps the providers and resolves neither of
 * them.
 */
package com.valsanor.adasdashcam.utils;

import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManager_Factory implements Factory<RemoteConfigManager> {
  /**
   * Read on every get(), so it decides whether the managers built here share a config object.
   */
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<SharedPrefsHelper> sharedPreferenceHelperProvider;

  public RemoteConfigManager_Factory(Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<SharedPrefsHelper> sharedPreferenceHelperProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public RemoteConfigManager get() {
    // The config is resolved before the prefs helper, and each manager receives whatever the two
    // providers return at this moment.
    return newInstance(remoteConfigProvider.get(), sharedPreferenceHelperProvider.get());
  }

  public static RemoteConfigManager_Factory create(
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<SharedPrefsHelper> sharedPreferenceHelperProvider) {
    return new RemoteConfigManager_Factory(remoteConfigProvider, sharedPreferenceHelperProvider);
  }

  /**
   * Static so callers that already hold both dependencies can build a manager without any
   * providers.
   */
  public static RemoteConfigManager newInstance(FirebaseRemoteConfig remoteConfig,
      SharedPrefsHelper sharedPreferenceHelper) {
    return new RemoteConfigManager(remoteConfig, sharedPreferenceHelper);
  }
}
