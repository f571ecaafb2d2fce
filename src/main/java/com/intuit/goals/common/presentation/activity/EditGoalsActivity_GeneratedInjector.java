/*
 * Declares the Hilt entry point that injects an EditGoalsActivity. Installing it in
 * ActivityComponent lets the injection draw on that component's bindings.
 */
package com.intuit.goals.common.presentation.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EditGoalsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EditGoalsActivity_GeneratedInjector {
  void injectEditGoalsActivity(EditGoalsActivity editGoalsActivity);
}
