/*
 * Builds FAQViewModel objects for Dagger: get() takes a SharedPrefsHelper from the stored provider
 * and passes it to newInstance, which calls the constructor.
 */
package com.valsanor.adasdashcam.views.viewModels;

import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FAQViewModel_Factory implements Factory<FAQViewModel> {
  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  public FAQViewModel_Factory(Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
  }

  @Override
  public FAQViewModel get() {
    // A new FAQViewModel is made on every call, and the factory keeps no instance between calls.
    // The provider is asked again each time.
    return newInstance(sharedPrefsHelperProvider.get());
  }

  public static FAQViewModel_Factory create(
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    return new FAQViewModel_Factory(sharedPrefsHelperProvider);
  }

  public static FAQViewModel newInstance(SharedPrefsHelper sharedPrefsHelper) {
    return new FAQViewModel(sharedPrefsHelper);
  }
}
