/*
 * A Hilt entry point installed in the activity component, through which the component performs
 * field injection on BillNegotiationTestingActivity.
 */
package com.intuit.billnegotiation.testingHelpers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = BillNegotiationTestingActivity.class
)
public interface BillNegotiationTestingActivity_GeneratedInjector {
  void injectBillNegotiationTestingActivity(BillNegotiationTestingActivity billNegotiationTestingActivity);
}
