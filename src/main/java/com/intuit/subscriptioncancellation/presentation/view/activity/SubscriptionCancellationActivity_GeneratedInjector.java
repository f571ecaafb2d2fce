/*
 * Declares the entry point through which Hilt's ActivityComponent injects a
 * SubscriptionCancellationActivity, once for each activity instance passed in.
 */
package com.intuit.subscriptioncancellation.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SubscriptionCancellationActivity.class
)
@GeneratedEntryPoint
public interface SubscriptionCancellationActivity_GeneratedInjector {
  void injectSubscriptionCancellationActivity(SubscriptionCancellationActivity subscriptionCancellationActivity);
}
