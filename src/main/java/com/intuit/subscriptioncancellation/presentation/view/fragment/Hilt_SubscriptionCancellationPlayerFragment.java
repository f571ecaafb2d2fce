package com.intuit.subscriptioncancellation.presentation.view.fragment;

import com.intuit.common.presentation.view.BaseFormPlayerFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that injects SubscriptionCancellationPlayerFragment's own fields (and, through its members injector, those
 * of BaseFormPlayerFragment) when the fragment is attached; the component itself comes from BaseFormPlayerFragment.
 */
public abstract class Hilt_SubscriptionCancellationPlayerFragment extends BaseFormPlayerFragment {
  private boolean injected = false;

  Hilt_SubscriptionCancellationPlayerFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SubscriptionCancellationPlayerFragment_GeneratedInjector) this.generatedComponent()).injectSubscriptionCancellationPlayerFragment(UnsafeCasts.<SubscriptionCancellationPlayerFragment>unsafeCast(this));
    }
  }
}
