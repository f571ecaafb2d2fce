/*
 * Base for WelcomeActivity that sets up Hilt injection: the constructor registers a
 * context-available listener, and that listener calls inject(), which casts this activity's
 * component to WelcomeActivity_GeneratedInjector and injects this instance as a WelcomeActivity.
 */
package com.lorlemex.core.overview;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.base.MintBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WelcomeActivity extends MintBaseActivity {
  private boolean injected = false;

  Hilt_WelcomeActivity() {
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
    WelcomeActivity_GeneratedInjector injector = ((WelcomeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
     WelcomeActivity mWelcomeActivity = ((WelcomeActivity) UnsafeCasts.unsafeCast(this));
     injector.injectWelcomeActivity(mWelcomeActivity);
  }
}
