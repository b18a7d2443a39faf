/*
 * Injects a CameraInfoActivity once its Context exists. The listener added in the constructor
 * triggers inject(), which hands the activity to the component's
 * CameraInfoActivity_GeneratedInjector.
 */
package com.valsanor.adasdashcam.views.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CameraInfoActivity extends CoreBaseActivity {
  /**
   * Limits injection to one pass, whether inject() comes from the listener or from a
   * CoreBaseActivity call.
   */
  private boolean injected = false;

  Hilt_CameraInfoActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_CameraInfoActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the component call, so a nested inject() returns immediately. The casts throw
      // unless this object is a CameraInfoActivity.
      injected = true;
      ((CameraInfoActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCameraInfoActivity((CameraInfoActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
