/*
 * Hooks field injection into the transaction settings activity's lifecycle. The constructor
 * registers a listener, and once a context is available it calls inject(). inject() then casts
 * this activity to GeneratedComponentManagerHolder, fetches its component and passes the activity
 * to injectTransactionSettingsActivity.
 */
package com.lorlemex.transactions.rules.presentation.view.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.base.MintBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TransactionSettingsActivity extends MintBaseActivity {
  /**
   * Guards inject() so the component injects this activity at most once, even if inject() is
   * called again.
   */
  private boolean injected = false;

  Hilt_TransactionSettingsActivity() {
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
    if (!injected) {
      injected = true;
      ((TransactionSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTransactionSettingsActivity(UnsafeCasts.<TransactionSettingsActivity>unsafeCast(this));
    }
  }
}
