/*
 * Declares a Hilt entry point in the activity component, used by that component to inject the
 * fields of a MercuryCreateGoalsActivity instance.
 */
package com.intuit.goals.createflow.views.activities.mercury;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MercuryCreateGoalsActivity.class
)
public interface MercuryCreateGoalsActivity_GeneratedInjector {
  void injectMercuryCreateGoalsActivity(MercuryCreateGoalsActivity MercuryCreateGoalsActivity);
}
