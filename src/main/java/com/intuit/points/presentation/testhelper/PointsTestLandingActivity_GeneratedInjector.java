/*
 * Declares the member-injection entry point for PointsTestLandingActivity, installed in the
 * activity component so the component can fill in that activity's injected members.
 */
package com.intuit.points.presentation.testhelper;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PointsTestLandingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PointsTestLandingActivity_GeneratedInjector {
  void injectPointsTestLandingActivity(PointsTestLandingActivity pointsTestLandingActivity);
}
