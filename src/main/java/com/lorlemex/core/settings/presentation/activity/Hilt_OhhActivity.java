/*
 * Performs field injection for OhhActivity, which extends this class. The constructor adds a
 * context-available listener that calls inject. inject runs the activity's component, cast to
 * OhhActivity_GeneratedInjector, on this activity at most once.
 */
package com.lorlemex.core.settings.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.base.MintBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OhhActivity extends MintBaseActivity {
  /**
   * Guard flag: false until the first inject, after which inject returns without doing anything.
   */
  private boolean injected = false;

  Hilt_OhhActivity() {
    super();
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
    // Only the first call gets past this check; the flag flips before the component lookup.
    if (!injected) {
      injected = true;
      ((OhhActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectOhhActivity(UnsafeCasts.<OhhActivity>unsafeCast(this));
    }
  }
}
