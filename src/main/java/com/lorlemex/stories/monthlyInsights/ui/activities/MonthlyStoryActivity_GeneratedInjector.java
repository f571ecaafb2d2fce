/*
 * Entry point installed in Hilt's activity component: the component implements it, and
 * injectMonthlyStoryActivity fills the injected fields of the activity passed in.
 */
package com.lorlemex.stories.monthlyInsights.ui.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MonthlyStoryActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MonthlyStoryActivity_GeneratedInjector {
  void injectMonthlyStoryActivity(MonthlyStoryActivity activity);
}
