/*
 * Hilt entry point installed in the activity component: the component implements this interface,
 * and calling the inject method fills a BillNegotiationFormActivity's injected members from that
 * activity's graph.
 */
package com.intuit.billnegotiation.views.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BillNegotiationFormActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BillNegotiationFormActivity_GeneratedInjector {
  void injectBillNegotiationFormActivity(
      BillNegotiationFormActivity billNegotiationFormActivity);
}
