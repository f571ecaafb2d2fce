/*
 * Declares a Hilt entry point in the activity component, used to inject the dependencies of a
 * SubscriptionCancellationTestingActivity.
 */
package com.intuit.subscriptioncancellation.testingHelpers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SubscriptionCancellationTestingActivity.class)
public interface SubscriptionCancellationTestingActivity_GeneratedInjector {
  /**
   * Takes the activity instance and fills its injected members.
   */
  void injectSubscriptionCancellationTestingActivity(
      SubscriptionCancellationTestingActivity subscriptionCancellationTestingActivity);
}
