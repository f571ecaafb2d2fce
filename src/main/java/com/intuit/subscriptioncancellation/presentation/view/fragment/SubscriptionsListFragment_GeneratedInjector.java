/*
 * Declares the Hilt entry point installed in the fragment component through which
 * SubscriptionsListFragment receives its injected fields in one call.
 */
package com.intuit.subscriptioncancellation.presentation.view.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionsListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionsListFragment_GeneratedInjector {
  void injectSubscriptionsListFragment(
      SubscriptionsListFragment subscriptionsListFragment);
}
