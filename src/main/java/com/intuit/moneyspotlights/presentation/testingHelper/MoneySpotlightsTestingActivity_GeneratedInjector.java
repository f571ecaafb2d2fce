/*
 * Hilt entry point installed in the activity component. The component implements this interface,
 * so its single method fills the injected fields of a MoneySpotlightsTestingActivity that already
 * exists.
 */
package com.intuit.moneyspotlights.presentation.testingHelper;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MoneySpotlightsTestingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MoneySpotlightsTestingActivity_GeneratedInjector {
  void injectMoneySpotlightsTestingActivity(MoneySpotlightsTestingActivity moneySpotlightsTestingActivity);
}
