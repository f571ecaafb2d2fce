/*
 * Hilt entry point in the activity component. Its one method lets the component inject the fields
 * of an already created MoneySpotlightsActivity.
 */
package com.intuit.moneyspotlights.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MoneySpotlightsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MoneySpotlightsActivity_GeneratedInjector {
  void injectMoneySpotlightsActivity(MoneySpotlightsActivity moneySpotlightsActivity);
}
