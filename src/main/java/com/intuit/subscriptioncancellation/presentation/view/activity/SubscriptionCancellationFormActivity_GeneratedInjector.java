/*
 * Entry point installed in Hilt's ActivityComponent; the component uses its single method to
 * perform field injection on a SubscriptionCancellationFormActivity.
 */
package com.intuit.subscriptioncancellation.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SubscriptionCancellationFormActivity.class
)
@GeneratedEntryPoint
public interface SubscriptionCancellationFormActivity_GeneratedInjector {
  void injectSubscriptionCancellationFormActivity(SubscriptionCancellationFormActivity subscriptionCancellationFormActivity);
}
