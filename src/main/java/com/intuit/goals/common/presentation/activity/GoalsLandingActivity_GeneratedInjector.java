/*
 * Declares the Hilt entry point that injects a GoalsLandingActivity. Installing it in
 * ActivityComponent ties the injection to the bindings of that component.
 */
package com.intuit.goals.common.presentation.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GoalsLandingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GoalsLandingActivity_GeneratedInjector {
  void injectGoalsLandingActivity(GoalsLandingActivity goalsLandingActivity);
}
