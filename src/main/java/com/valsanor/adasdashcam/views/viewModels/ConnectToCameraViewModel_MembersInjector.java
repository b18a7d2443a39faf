/*
 * Sets the mixpanelEvents field of a ConnectToCameraViewModel after the object has been built. The
 * value comes either from the stored Provider through injectMembers, or is passed in ready-made
 * through the static injectMixpanelEvents.
 */
package com.valsanor.adasdashcam.views.viewModels;

import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectToCameraViewModel_MembersInjector implements MembersInjector<ConnectToCameraViewModel> {
  private final Provider<MixpanelEvents> mixpanelEventsProvider;

  public ConnectToCameraViewModel_MembersInjector(Provider<MixpanelEvents> mixpanelEventsProvider) {
    this.mixpanelEventsProvider = mixpanelEventsProvider;
  }

  public static MembersInjector<ConnectToCameraViewModel> create(
      Provider<MixpanelEvents> mixpanelEventsProvider) {
    return new ConnectToCameraViewModel_MembersInjector(mixpanelEventsProvider);
  }

  @Override
  public void injectMembers(ConnectToCameraViewModel instance) {
    // Asks the provider again on each injection, so whether objects share one MixpanelEvents
    // depends on that provider's binding.
    injectMixpanelEvents(instance, mixpanelEventsProvider.get());
  }

  public static void injectMixpanelEvents(ConnectToCameraViewModel instance,
      MixpanelEvents mixpanelEvents) {
    // Writes the field directly, so mixpanelEvents must stay visible within this package.
    instance.mixpanelEvents = mixpanelEvents;
  }
}
