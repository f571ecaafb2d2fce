/*
 * Base for LoginActivity that sets up Hilt injection: the constructor registers a
 * context-available listener, and that listener calls inject(), which casts this activity's
 * component to LoginActivity_GeneratedInjector and injects this instance as a LoginActivity.
 */
package com.lorlemex.core.overview;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.base.AbstractFlipperActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginActivity extends AbstractFlipperActivity {
  private boolean injected = false;

  Hilt_LoginActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (injected) {
      return;
    }
    // Set before injecting, so any later call, from the listener or a subclass, returns early and
    // injection runs at most once.
    injected = true;
    LoginActivity_GeneratedInjector injector = ((LoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
     LoginActivity mLoginActivity = ((LoginActivity) UnsafeCasts.unsafeCast(this));
     injector.injectLoginActivity(mLoginActivity);
  }
}
