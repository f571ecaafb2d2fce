/*
 * Wires Hilt field injection into this activity: the constructor registers a listener that runs
 * inject() once the context is available, and inject() hands the activity to its component's
 * injectTxnDetailPhoneActivityMercury.
 */
package com.lorlemex.core.txn.mercury.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.txn.TxnDetailPhoneActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TxnDetailPhoneActivityMercury extends TxnDetailPhoneActivity {
  private boolean injected = false;

  Hilt_TxnDetailPhoneActivityMercury() {
    this._initHiltInternal();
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
    // The flag limits injection to once per instance; since the listener calls inject() virtually,
    // a subclass override runs instead of this body.
    if (!injected) {
      injected = true;
      ((TxnDetailPhoneActivityMercury_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectTxnDetailPhoneActivityMercury(UnsafeCasts.<TxnDetailPhoneActivityMercury>unsafeCast(this));
    }
  }
}
