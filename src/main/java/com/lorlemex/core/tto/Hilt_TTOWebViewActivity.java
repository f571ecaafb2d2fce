/*
 * Injects TTOWebViewActivity's members when the activity first gets a context: the constructor
 * registers a context-available listener, and inject looks up the activity's component, casts it
 * to the injector interface and passes this activity to it.
 */
package com.lorlemex.core.tto;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.appshell.AppShellWebViewActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TTOWebViewActivity extends AppShellWebViewActivity {
  private boolean injected = false;

  Hilt_TTOWebViewActivity() {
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
    // The flag is set before the component call, so any later call to inject does nothing.
    if (!injected) {
      injected = true;
      ((TTOWebViewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTTOWebViewActivity(UnsafeCasts.<TTOWebViewActivity>unsafeCast(this));
    }
  }
}
