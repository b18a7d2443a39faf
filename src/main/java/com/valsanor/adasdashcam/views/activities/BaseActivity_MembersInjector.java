/*
 * Fills BaseActivity's mixpanelEvents field from a Dagger Provider. injectMembers() fetches a
 * MixpanelEvents and routes it through the static injectMixpanelEvents, which writes the field
 * directly.
 */
package com.valsanor.adasdashcam.views.activities;

import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Resolved again on every injectMembers() call; no value is kept between injections.
   */
  private final Provider<MixpanelEvents> mixpanelEventsProvider;

  public BaseActivity_MembersInjector(Provider<MixpanelEvents> mixpanelEventsProvider) {
    this.mixpanelEventsProvider = mixpanelEventsProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<MixpanelEvents> mixpanelEventsProvider) {
    return new BaseActivity_MembersInjector(mixpanelEventsProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The field is set after construction, so it is unset until this runs.
    injectMixpanelEvents(instance, mixpanelEventsProvider.get());
  }

  /**
   * A plain field write, so mixpanelEvents must be visible to this package and not private.
   * Calling it twice overwrites the earlier value.
   */
  public static void injectMixpanelEvents(BaseActivity instance, MixpanelEvents mixpanelEvents) {
    instance.mixpanelEvents = mixpanelEvents;
  }
}
