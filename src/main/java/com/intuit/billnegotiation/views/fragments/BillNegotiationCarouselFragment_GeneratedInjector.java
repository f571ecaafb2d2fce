/*
 * Hilt entry point installed in the fragment component; injectBillNegotiationCarouselFragment
 * fills the fragment's injected members from the fragment-scoped graph, which can also reach
 * activity-level bindings.
 */
package com.intuit.billnegotiation.views.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BillNegotiationCarouselFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BillNegotiationCarouselFragment_GeneratedInjector {
  void injectBillNegotiationCarouselFragment(
      BillNegotiationCarouselFragment billNegotiationCarouselFragment);
}
