/*
 * Injects MintLiveActivity's fields through Hilt once the activity has a context. The constructor
 * registers a listener that calls inject(), which casts this activity to the component holder,
 * takes its component as MintLiveActivity's injector and passes in this activity cast to
 * MintLiveActivity.
 */
package com.lorlemex.core.mintlive;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.base.MintBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MintLiveActivity extends MintBaseActivity {
  private boolean injected = false;

  Hilt_MintLiveActivity() {
    super();
    _initHiltInternal();
  }

  /**
   * Registered in the constructor so the listener is in place before the activity's context is
   * attached.
   */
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
    // The flag makes inject() run once, even if it is also reached from another call path.
    if (!injected) {
      injected = true;
      ((MintLiveActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectMintLiveActivity(UnsafeCasts.<MintLiveActivity>unsafeCast(this));
    }
  }
}
