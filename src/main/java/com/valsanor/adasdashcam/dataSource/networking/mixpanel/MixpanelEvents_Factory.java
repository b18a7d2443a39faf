/*
 * Dagger factory for MixpanelEvents. get takes a MixpanelAPI from the injected provider and passes
 * it to newInstance, which calls the MixpanelEvents constructor directly. Each get therefore
 * returns a new MixpanelEvents that wraps whatever the provider returned at that moment.
 */
package com.valsanor.adasdashcam.dataSource.networking.mixpanel;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MixpanelEvents_Factory implements Factory<MixpanelEvents> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  public MixpanelEvents_Factory(Provider<MixpanelAPI> mixpanelProvider) {
    this.mixpanelProvider = mixpanelProvider;
  }

  @Override
  public MixpanelEvents get() {
    return newInstance(mixpanelProvider.get());
  }

  public static MixpanelEvents_Factory create(Provider<MixpanelAPI> mixpanelProvider) {
    return new MixpanelEvents_Factory(mixpanelProvider);
  }

  public static MixpanelEvents newInstance(MixpanelAPI mixpanel) {
    return new MixpanelEvents(mixpanel);
  }
}
