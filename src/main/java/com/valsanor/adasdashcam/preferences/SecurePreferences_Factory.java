/*
 * Builds a SecurePreferences from a Context that a Dagger Provider supplies. get() asks the
 * provider for the Context on every call and hands it to newInstance.
 */
package com.valsanor.adasdashcam.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurePreferences_Factory implements Factory<SecurePreferences> {
  private final Provider<Context> contextProvider;

  public SecurePreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SecurePreferences get() {
    // Each call creates a new SecurePreferences, because this factory keeps no cached instance.
    return newInstance(contextProvider.get());
  }

  public static SecurePreferences_Factory create(Provider<Context> contextProvider) {
    return new SecurePreferences_Factory(contextProvider);
  }

  public static SecurePreferences newInstance(Context context) {
    return new SecurePreferences(context);
  }
}
