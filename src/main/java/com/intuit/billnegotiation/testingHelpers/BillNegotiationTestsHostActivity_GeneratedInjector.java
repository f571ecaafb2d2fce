/*
 * A Hilt entry point in the activity component, through which the component performs field
 * injection on BillNegotiationTestsHostActivity.
 */
package com.intuit.billnegotiation.testingHelpers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = BillNegotiationTestsHostActivity.class
)
public interface BillNegotiationTestsHostActivity_GeneratedInjector {
  void injectBillNegotiationTestsHostActivity(BillNegotiationTestsHostActivity billNegotiationTestsHostActivity);
}
