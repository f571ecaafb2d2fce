/*
 * Hilt entry point in the activity component that lets the component inject a
 * PremiumTestingActivity's dependencies.
 */
package com.intuit.premium.presentation.testingHelper;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PremiumTestingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PremiumTestingActivity_GeneratedInjector {
  /**
   * Takes the activity instance whose injected fields the component fills.
   */
  void injectPremiumTestingActivity(PremiumTestingActivity premiumTestingActivity);
}
