/*
 * Base for PhoneOverviewActivity that runs Hilt field injection once a Context becomes available.
 * The constructor registers a listener that calls inject. The injected flag then turns any later
 * inject call into a no-op, so the fields are set at most once per instance.
 */
package com.lorlemex.core.overview.mercury;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lorlemex.core.overview.BaseOverviewActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PhoneOverviewActivity extends BaseOverviewActivity {
  private boolean injected = false;

  Hilt_PhoneOverviewActivity() {
    super();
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
      // The flag is set before the component call. The activity is cast to
      // GeneratedComponentManagerHolder to reach its component, and that component must implement
      // PhoneOverviewActivity_GeneratedInjector.
      injected = true;
      ((PhoneOverviewActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectPhoneOverviewActivity(UnsafeCasts.<PhoneOverviewActivity>unsafeCast(this));
    }
  }
}
