/*
 * Declares a Hilt entry point installed in the activity component, which the component uses to
 * inject the fields of a GoalsLandingActivity instance once that activity is attached to it.
 */
package com.intuit.goals.allgoals.views.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = GoalsLandingActivity.class
)
public interface GoalsLandingActivity_GeneratedInjector {
  void injectGoalsLandingActivity(GoalsLandingActivity GoalsLandingActivity);
}
