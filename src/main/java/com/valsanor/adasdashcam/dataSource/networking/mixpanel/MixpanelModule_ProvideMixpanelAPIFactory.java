/*
 * Dagger factory that produces a MixpanelAPI by handing a Context from the injected provider to
 * provideMixpanelAPI on the MixpanelModule singleton. get reads the Context on each call and
 * delegates to the static provideMixpanelAPI, which checks the result.
 */
package com.valsanor.adasdashcam.dataSource.networking.mixpanel;

import android.content.Context;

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
public final class MixpanelModule_ProvideMixpanelAPIFactory implements Factory<MixpanelAPI> {
  private final Provider<Context> contextProvider;

  public MixpanelModule_ProvideMixpanelAPIFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MixpanelAPI get() {
    return provideMixpanelAPI(contextProvider.get());
  }

  public static MixpanelModule_ProvideMixpanelAPIFactory create(Provider<Context> contextProvider) {
    return new MixpanelModule_ProvideMixpanelAPIFactory(contextProvider);
  }

  public static MixpanelAPI provideMixpanelAPI(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // dependents never receive a null MixpanelAPI.
    return Preconditions.checkNotNullFromProvides(MixpanelModule.INSTANCE.provideMixpanelAPI(context));
  }
}
