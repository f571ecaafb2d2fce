/*
 * Injects ThisMonthActivity's dependencies once per instance. The constructor registers a
 * context-available listener that calls inject(). inject() gets the activity's component, casts it
 * to ThisMonthActivity_GeneratedInjector and passes it the activity.
 */
package com.lorlemex.core.thisMonth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.base.MintBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ThisMonthActivity extends MintBaseActivity {
  /**
   * Ensures the component injects members only on the first inject() call, however many times
   * inject() is reached.
   */
  private boolean injected = false;
  Hilt_ThisMonthActivity() {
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
      injected = true;
      ((ThisMonthActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectThisMonthActivity((ThisMonthActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
