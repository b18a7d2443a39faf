/*
 * Sets LoginViewModel.mixpanelEvents after construction. This happens either through injectMembers
 * with the stored provider, or through the static injectMixpanelEvents, which
 * LoginViewModel_Factory.get() calls directly.
 */
package com.valsanor.adasdashcam.views.viewModels;

import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  private final Provider<MixpanelEvents> mixpanelEventsProvider;

  public LoginViewModel_MembersInjector(Provider<MixpanelEvents> mixpanelEventsProvider) {
    this.mixpanelEventsProvider = mixpanelEventsProvider;
  }

  public static MembersInjector<LoginViewModel> create(
      Provider<MixpanelEvents> mixpanelEventsProvider) {
    return new LoginViewModel_MembersInjector(mixpanelEventsProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    // Each call asks the provider again rather than caching a value.
    injectMixpanelEvents(instance, mixpanelEventsProvider.get());
  }

  public static void injectMixpanelEvents(LoginViewModel instance, MixpanelEvents mixpanelEvents) {
    // This is a direct field write, so the field must be reachable from this package.
    instance.mixpanelEvents = mixpanelEvents;
  }
}
