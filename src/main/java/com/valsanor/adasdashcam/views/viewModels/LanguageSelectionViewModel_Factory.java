/*
 * Builds LanguageSelectionViewModel objects for Dagger from a Context provider and a
 * SharedPrefsHelper provider. get() draws one value from each and passes them to newInstance, so
 * each call yields a new view model. create() wraps the given providers in a new factory.
 */
package com.valsanor.adasdashcam.views.viewModels;

import android.content.Context;

import com.valsanor.adasdashcam.preferences.SharedPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageSelectionViewModel_Factory implements Factory<LanguageSelectionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  public LanguageSelectionViewModel_Factory(Provider<Context> contextProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    this.contextProvider = contextProvider;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
  }

  @Override
  public LanguageSelectionViewModel get() {
    // Context is read before SharedPrefsHelper, which matches the constructor's parameter order.
    return newInstance(contextProvider.get(), sharedPrefsHelperProvider.get());
  }

  public static LanguageSelectionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    return new LanguageSelectionViewModel_Factory(contextProvider, sharedPrefsHelperProvider);
  }

  /**
   * Can be called directly when both values are already at hand, without going through the
   * providers.
   */
  public static LanguageSelectionViewModel newInstance(Context context,
      SharedPrefsHelper sharedPrefsHelper) {
    return new LanguageSelectionViewModel(context, sharedPrefsHelper);
  }
}
