/*
 * Performs field injection for GpcEmailPrefSettingsActivity, which extends this class. The
 * constructor registers a context-available listener. When the activity's context arrives, the
 * listener calls inject. inject casts the activity to a component holder, treats its component as
 * the injector for this activity, and injects it, guarded so this happens only once.
 */
package com.lorlemex.core.settings.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.appshell.AppShellWebViewActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GpcEmailPrefSettingsActivity extends AppShellWebViewActivity {
  /**
   * Starts false and is set on the first inject, so any later call to inject does nothing.
   */
  private boolean injected = false;

  Hilt_GpcEmailPrefSettingsActivity() {
    super();
    // Registering in the constructor means the listener fires when the context becomes available,
    // before onCreate, so fields are set before subclass code uses them.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting so that a nested or repeated call cannot inject twice.
      injected = true;
      ((GpcEmailPrefSettingsActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectGpcEmailPrefSettingsActivity(UnsafeCasts.<GpcEmailPrefSettingsActivity>unsafeCast(this));
    }
  }
}
