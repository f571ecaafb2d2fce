/*
 * Declares a Hilt entry point on the activity component, through which that component injects the
 * fields of a TestHomeActivity instance.
 */
package com.intuit.goals.common.testing;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = TestHomeActivity.class
)
public interface TestHomeActivity_GeneratedInjector {
  void injectTestHomeActivity(TestHomeActivity testHomeActivity);
}
