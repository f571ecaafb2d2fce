/*
 * Declares the Hilt entry point installed in the fragment component, so that component can fill
 * SubscriptionCancellationPlayerFragment's injected fields.
 */
package com.intuit.subscriptioncancellation.presentation.view.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionCancellationPlayerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionCancellationPlayerFragment_GeneratedInjector {
  /**
   * Called once per fragment instance; its fields are set only after this returns.
   */
  void injectSubscriptionCancellationPlayerFragment(
      SubscriptionCancellationPlayerFragment subscriptionCancellationPlayerFragment);
}
