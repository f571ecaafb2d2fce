/*
 * Declares the Hilt entry point that injects a CreateGoalsActivity. Installing it in
 * ActivityComponent means the injection can use any binding visible from that component.
 */
package com.intuit.goals.common.presentation.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CreateGoalsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CreateGoalsActivity_GeneratedInjector {
  void injectCreateGoalsActivity(CreateGoalsActivity createGoalsActivity);
}
