/*
 * Base activity layer that injects IDXBaseActivity's fields through its activity component once a
 * Context is available. The constructor registers a context-available listener that calls
 * inject(), and a flag limits injection to a single run.
 */
package com.lorlemex.core.idx.presentation.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.base.MintBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IDXBaseActivity extends MintBaseActivity {
  private boolean injected = false;

  Hilt_IDXBaseActivity() {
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
    // The flag turns repeat calls into no-ops, so fields are not injected again if inject() is
    // reached more than once.
    if (!injected) {
      injected = true;
      ((IDXBaseActivity_GeneratedInjector) ((GeneratedComponentManagerHolder)UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectIDXBaseActivity(UnsafeCasts.<IDXBaseActivity>unsafeCast(this));
    }
  }
}
