/*
 * Hooks field injection into activity creation: the constructor registers a context-available
 * listener whose callback runs inject(), which asks the activity's Hilt component to fill the
 * fields of TxnDetailActivityV2.
 */
package com.lorlemex.core.txn.mercury.ui.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TxnDetailActivityV2 extends TxnDetailPhoneActivityMercury {
  private boolean injected = false;

  Hilt_TxnDetailActivityV2() {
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
    // The flag is set before the component call, so repeat calls do nothing. The unchecked casts
    // require this object to be both a GeneratedComponentManagerHolder and a TxnDetailActivityV2.
    if (!injected) {
      injected = true;
      ((TxnDetailActivityV2_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectTxnDetailActivityV2(UnsafeCasts.<TxnDetailActivityV2>unsafeCast(this));
    }
  }
}
