/*
 * Declares the Hilt entry point for injecting a GoalDetailsActivity. It is installed in
 * ActivityComponent, so only bindings reachable from that component can be used.
 */
package com.intuit.goals.common.presentation.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GoalDetailsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GoalDetailsActivity_GeneratedInjector {
  void injectGoalDetailsActivity(GoalDetailsActivity goalDetailsActivity);
}
