/*
 * Declares a Hilt entry point installed in the activity component, through which that component
 * injects the dependencies of a SubscriptionCancellationTestHostActivity.
 */
package com.intuit.subscriptioncancellation.testingHelpers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SubscriptionCancellationTestHostActivity.class)
public interface SubscriptionCancellationTestHostActivity_GeneratedInjector {
  /**
   * Called with the activity instance so its injected members are filled in.
   */
  void injectSubscriptionCancellationTestHostActivity(
      SubscriptionCancellationTestHostActivity subscriptionCancellationTestHostActivity);
}
