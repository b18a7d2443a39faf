/*
 * Dagger factory that gets MixpanelEvents through the provideMixpanelEvents method of the
 * MixpanelModule singleton, not through a constructor. get takes a MixpanelAPI from the provider
 * on each call and hands it to the static provideMixpanelEvents.
 */
package com.valsanor.adasdashcam.dataSource.networking.mixpanel;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MixpanelModule_ProvideMixpanelEventsFactory implements Factory<MixpanelEvents> {
  private final Provider<MixpanelAPI> mixpanelProvider;

  public MixpanelModule_ProvideMixpanelEventsFactory(Provider<MixpanelAPI> mixpanelProvider) {
    this.mixpanelProvider = mixpanelProvider;
  }

  @Override
  public MixpanelEvents get() {
    return provideMixpanelEvents(mixpanelProvider.get());
  }

  public static MixpanelModule_ProvideMixpanelEventsFactory create(
      Provider<MixpanelAPI> mixpanelProvider) {
    return new MixpanelModule_ProvideMixpanelEventsFactory(mixpanelProvider);
  }

  public static MixpanelEvents provideMixpanelEvents(MixpanelAPI mixpanel) {
    // A null return from the module method is rejected here with a NullPointerException instead of
    // being passed on to whatever depends on MixpanelEvents.
    return Preconditions.checkNotNullFromProvides(MixpanelModule.INSTANCE.provideMixpanelEvents(mixpanel));
  }
}
