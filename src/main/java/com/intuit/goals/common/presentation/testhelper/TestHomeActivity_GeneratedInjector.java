/*
 * Declares a Hilt entry point installed in the activity component, whose one method lets that
 * component fill the injectable fields of a TestHomeActivity instance.
 */
package com.intuit.goals.common.presentation.testhelper;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(value = ActivityComponent.class)
@OriginatingElement(topLevelClass = TestHomeActivity.class)
public interface TestHomeActivity_GeneratedInjector {
  void injectTestHomeActivity(TestHomeActivity testHomeActivity);
}
