/*
 * Hilt entry point, installed in the activity component, through which the generated component
 * injects fields into a SpendingProjectionTestingActivity; the originating-element annotation ties
 * it to that activity class.
 */
package com.lorlemex.herographs.spendingprojection.testingHelpers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SpendingProjectionTestingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SpendingProjectionTestingActivity_GeneratedInjector {
  void injectSpendingProjectionTestingActivity(
      SpendingProjectionTestingActivity spendingProjectionTestingActivity);
}
