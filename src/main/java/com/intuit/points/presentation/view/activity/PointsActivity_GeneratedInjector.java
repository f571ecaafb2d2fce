/*
 * Declares the member-injection entry point for PointsActivity; installing it in the activity
 * component lets that component fill in the activity's injected members.
 */
package com.intuit.points.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PointsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PointsActivity_GeneratedInjector {
  void injectPointsActivity(PointsActivity pointsActivity);
}
