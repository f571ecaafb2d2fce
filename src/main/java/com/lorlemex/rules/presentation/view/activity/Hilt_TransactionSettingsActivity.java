/*
 * Abstract parent of TransactionSettingsActivity that runs its Hilt field injection once, when the
 * activity first reports that a context is available, by handing itself to the activity component.
 */
package com.lorlemex.rules.presentation.view.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.base.MintBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TransactionSettingsActivity extends MintBaseActivity {
  /**
   * Set before the injector call, so a repeated call to inject does nothing, even if the first
   * call threw partway through.
   */
  private boolean injected = false;

  Hilt_TransactionSettingsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor, so the listener is in place before the activity dispatches
    // its context-available callback.
    addOnContextAvailableListener(new OnContextAvailableListener() {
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
      ((TransactionSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTransactionSettingsActivity(UnsafeCasts.<TransactionSettingsActivity>unsafeCast(this));
    }
  }
}
